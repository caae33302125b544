/*
 * A serializable bean for a server reply's code, message and exit information, each a String with
 * a getter and setter. toString joins the values with four label pieces decoded from the encoded
 * table. It prints them in the order code, msg, exitinfo, which differs from the field order.
 */
package com.drarimex.sjkj.domain;

public class UserStatement implements java.io.Serializable{

	/**
	 * toString reads slices 0–20, 20–26, 26–37 and 37–38, each under its own XOR key, and together
	 * they span the table.
	 */
	private static short[] encoded = {16592, 16630, 16608, 16631, 16598, 16625, 16612, 16625, 16608, 16616, 16608, 16619,
			16625, 16549, 16606, 16614, 16618, 16609, 16608, 16568, 29266, 29278, 29203, 29197, 29209, 29251, 16482,
			16494, 16427, 16438, 16423, 16442, 16423, 16416, 16424, 16417, 16499, 28965};

	private String code;
	private String exitinfo;
	private String msg;

	// XOR-decodes the slice [start, end) of the encoded table with the given key
	private static String decode(int start, int end, int key) {
		// A start greater than end would make this size negative and throw
		// NegativeArraySizeException; every call here passes start < end.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
	public String getCode() {
		return code;
	}
	public String getExitinfo() {
		return exitinfo;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setExitinfo(String exitinfo) {
		this.exitinfo = exitinfo;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	@Override
	public String toString() {
		 // Null values are printed as the text null.
		 return new StringBuilder(decode(0, 20, 16517))
		                .append(this.code)
		                .append(decode(20, 26, 29310))
		                    .append(this.msg)
		                    .append(decode(26, 37, 16462))
		                    .append(this.exitinfo)
		                .append(decode(37, 38, 29048)).toString();
	}

}
