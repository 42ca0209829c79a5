/*
 * Checks certificate chains by delegating each call to the platform's default X509 trust manager
 * and holds a LoginApi reference. Only this class can construct it. The default manager is looked
 * up afresh on every check, so each call builds and initialises a new TrustManagerFactory. A
 * lookup failure surfaces as a CertificateException, which rejects the chain.
 */
package com.peldevik.sdk.login.account;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
	
	final LoginApi api;
	
	 private SystemTrustManager(LoginApi loginapi)
     {
         api = loginapi;
     }   

	// Looks up the platform's default trust manager
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trusted certificates.
			factory.init((KeyStore) null);
			// The first X509 manager found is used; if none exists, the loop ends and the final
			// throw rejects the check.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			throw new CertificateException(e);
		} catch (KeyStoreException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
		defaultTrustManager().checkClientTrusted(certificates, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
		defaultTrustManager().checkServerTrusted(certificates, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return defaultTrustManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			// getAcceptedIssuers cannot throw, so a lookup failure is reported as no accepted
			// issuers.
			return new X509Certificate[0];
		}
	}

}
