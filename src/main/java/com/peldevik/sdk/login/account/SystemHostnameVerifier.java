/*
 * Wraps the platform's default HTTPS hostname check in a HostnameVerifier that holds a LoginApi
 * reference. The constructor is private, so only this class can create instances.
 */
package com.peldevik.sdk.login.account;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SystemHostnameVerifier implements HostnameVerifier {

	final LoginApi api;
	
	private SystemHostnameVerifier(LoginApi loginapi)
    {
        api = loginapi;
    }   
	
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// Defer to the platform's standard hostname check
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
