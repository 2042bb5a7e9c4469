/*
 * Shared constants: the POST method name and the params request type.
 */
package com.my.deshexchange;

public class RequestNetworkController {
	
	public static final String POST = "POST";
	
	public static final int REQUEST_PARAM = 0;
}
