/*
 * A serializable bean for an upload reply's code and message, with plain getters and setters.
 * toString places the two values between three label pieces decoded from the class's own encoded
 * table.
 */
package com.drarimex.sjkj.domain;

public class Upload implements java.io.Serializable {

	/**
	 * toString reads slices 0–13, 13–19 and 19–20, each under its own XOR key, so every entry is
	 * used once.
	 */
	private static short[] encoded = {18525, 18552, 18540, 18537, 18556, 18541, 18472, 18515, 18539, 18535, 18540, 18541,
			18485, 22928, 22940, 22993, 22991, 23003, 22913, 29284};

	private String code;
	private String msg;

	// XOR-decodes the slice [start, end) of the encoded table with the given key
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}

	public String getCode() {
		return this.code;
	}

	public String getMsg() {
		return this.msg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String toString() {
		 // A null code or msg is printed as the text null.
		 return new StringBuilder(decode(0, 13, 18440))
		                .append(this.code)
		                .append(decode(13, 19, 22972))
		                    .append(this.msg)
		                    .append(decode(19, 20, 29241)).toString();
	}
}
