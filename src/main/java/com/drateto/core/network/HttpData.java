/*
 * Mutable holder for one HTTP request's address parts, method, encoding, timeout, body, headers
 * and callback, plus status and error fields.
 */
package com.drateto.core.network;

import com.drateto.core.util.SseSerializable;

import java.util.concurrent.ConcurrentHashMap;

public class HttpData implements SseSerializable {
	public String url;
	public String host;
	public String path;
	public String method;
	public String contentType;
	public String charset;
	public String query;
	public String fileName;
	public long timeoutMillis;
	public byte[] payload;
	public int statusCode;
	public String errorMessage;
	public static final int HTTP_OK = 200;
	/**
	 * ConcurrentHashMap rejects null header names and values.
	 */
	public ConcurrentHashMap<String,String> headers = new ConcurrentHashMap<>();
	public IRequestCallback requestCallback;
}
