/*
 * Holds a server reply made of a code, a message and a nested UpdateInfo, filled through setters
 * and read through getters. Its toString builds a readable form by placing the three values
 * between four label pieces, each decoded from the class's encoded table.
 */
package com.drarimex.sjkj.domain;

public class Update implements java.io.Serializable{

	/**
	 * Each output char is one entry XORed with a key chosen per slice; toString reads slices 0–13,
	 * 13–19, 19–26 and 26–27, which together cover the whole table.
	 */
	private static short[] encoded = {22793, 22828, 22840, 22845, 22824, 22841, 22908, 22791, 22847, 22835, 22840, 22841,
			22881, 20638, 20626, 20703, 20673, 20693, 20623, 16843, 16839, 16771, 16774, 16787, 16774, 16858, 20540};

	private String code;

	private UpdateInfo data;
	private String msg;

	// XOR-decodes the slice [start, end) of the encoded table with the given key
	private static String decode(int start, int end, int key) {
		// The result is end - start chars long; end must not pass the table's length, or the read
		// throws ArrayIndexOutOfBoundsException.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
	public String getCode() {
		return code;
	}
	public UpdateInfo getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setData(UpdateInfo data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String toString() {
		 // A null code, msg or data is appended as the text null, and data contributes whatever
		 // UpdateInfo.toString returns.
		 return new StringBuilder(decode(0, 13, 22876))
		                .append(this.code)
		                .append(decode(13, 19, 20658))
		                    .append(this.msg)
		                    .append(decode(19, 26, 16871))
		                    .append(this.data)
		                .append(decode(26, 27, 20577)).toString();
	}

}
