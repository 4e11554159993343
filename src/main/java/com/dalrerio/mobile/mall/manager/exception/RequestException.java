/*
 * A checked exception that postRequest throws for a non-200 status, for example "HTTP 404".
 */
package com.dalrerio.mobile.mall.manager.exception;

public class RequestException extends Exception {

	public RequestException(String message){
		super(message);
	}
}
