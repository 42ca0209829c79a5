/*
 * Holds a phone, QQ and email triple that round-trips through one text form,
 * "phone:<p>!qq:<q>!email:<e>", which toString writes and parse reads.
 */
package com.peldevik.sdk.data;

public class ContactInfo {
	public String phone = "";
	public String qq = "";
	public String email = "";
	
	public ContactInfo() {
	}
	
	public ContactInfo(String phone, String qq, String email) {
		super();
		this.phone = phone;
		this.qq = qq;
		this.email = email;
	}

	/**
	 * Null or empty text, or a split on "!" that does not give exactly three pieces, returns all
	 * fields empty. Example: "phone:1!qq:!email:x" gives phone "1", qq "" and email "x".
	 */
	public static ContactInfo parse(String text) {
		String phone = "phone:";
		String qq = "qq:";
		String email = "email:";
		ContactInfo ret = new ContactInfo();
		
		if (text == null || text.equals("")) {
			return ret;
		}
		
		String[] values = text.split("!");
		
		if (values.length == 3) {
			ret.phone = values[0].replace(phone, "");
			ret.qq = values[1].replace(qq, "");
			ret.email = values[2].replace(email, "");
		}
		
		return ret;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("phone:").append(phone).append("!")
		  .append("qq:").append(qq).append("!")
		  .append("email:").append(email);
		
		return sb.toString();
	}
}
