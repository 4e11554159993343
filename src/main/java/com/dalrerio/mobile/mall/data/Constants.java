/*
 * Holds the shop server's base address and derives the API address by appending "api".
 */
package com.dalrerio.mobile.mall.data;

public class Constants {

	//商城服务器地址(此处指向本机的服务器替身)
	public static final String RES_URI="http://127.0.0.1:8765/";
	public static final String API_URI=RES_URI+"api";
}
