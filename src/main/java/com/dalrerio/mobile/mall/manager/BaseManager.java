/*
 * The base class for managers that call the shop API. Subclasses share a context and an endpoint
 * that defaults to the API address. postRequest replays an Apache HttpPost over HttpURLConnection
 * and returns the reply body as UTF-8 text.
 */
package com.dalrerio.mobile.mall.manager;

import android.content.Context;

import com.dalrerio.mobile.mall.data.Constants;
import com.dalrerio.mobile.mall.manager.exception.RequestException;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;

public class BaseManager {

	protected Context context;
	protected String endpoint=Constants.API_URI;

	/**
	 * 发送POST请求，返回响应内容(系统自带的HttpURLConnection，同时支持http和https)
	 */
	protected String postRequest(HttpPost post) throws RequestException, IOException{
		HttpURLConnection connection=(HttpURLConnection)post.getURI().toURL().openConnection();
		try{
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Writes the entity straight into the request body. setDoOutput must come first, or
			// getOutputStream refuses to open.
			post.getEntity().writeTo(connection.getOutputStream());
			int status=connection.getResponseCode();
			// Any status but 200, other 2xx codes included, becomes a RequestException such as
			// "HTTP 500".
			if(status!=200){
				throw new RequestException("HTTP "+status);
			}
			return EntityUtils.toString(new InputStreamEntity(connection.getInputStream()),"utf-8");
		}finally{
			connection.disconnect();
		}
	}
}
