/*
 * Wraps one page of video results: the page index, the total page count, the total video count and
 * the VodDataInfo entries for that page. The ints default to 0 and data to null until they are
 * set. Nothing in the class ties the counts to each other or to the size of data.
 */
package com.drarimex.sjkj.vod.domain;

import common.text.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 返回数据封装成实体.
 * 
 */
public class VodTypeInfo implements Serializable {
	/**
	 * toString slices this table at 0, 23, 34, 46, 53 and 54, so its entries must stay aligned
	 * with those bounds.
	 */
	private static short[] encoded = {16518, 16575, 16564, 16516, 16553, 16544, 16565, 16537, 16574, 16566, 16575, 16624,
			16523, 16544, 16561, 16567, 16565, 16569, 16574, 16564, 16565, 16552, 16621, 19839, 19827, 19749, 19770,
			19767, 19766, 19772, 19773, 19750, 19774, 19822, 20682, 20678, 20626, 20617, 20626, 20615, 20618, 20630,
			20615, 20609, 20611, 20699, 29713, 29725, 29785, 29788, 29769, 29788, 29696, 24333};
	private int videonum;
	private int totalpage;
	private int pageindex;
	private List<VodDataInfo> data;
	
	// Unmasks the characters of encoded[start, end) with the given XOR key.
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
	
	public List<VodDataInfo> getData() {
		return data;
	}
	public int getPageindex() {
		return pageindex;
	}
	public int getTotalpage() {
		return totalpage;
	}
	public int getVideonum() {
		return videonum;
	}
	public void setData(List<VodDataInfo> data) {
		this.data = data;
	}
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}
	public void setVideonum(int videonum) {
		this.videonum = videonum;
	}
	
	@Override
	public String toString() {
		// Prints pageindex first, then videonum, totalpage and the data list, each after its own
		// decoded label, and ends with a one-character slice.
		return StringUtil.newBuilder(decode(0, 23, 16592)).append(pageindex)
				.append(decode(23, 34, 19795)).append(videonum)
				.append(decode(34, 46, 20710)).append(totalpage)
				.append(decode(46, 53, 29757)).append(data)
				.append(decode(53, 54, 24400)).toString();
	}
}
