/*
 * Fetches a store's data from a remote table endpoint on background threads and hands the results
 * to the caller's Handler. Each public method starts its own Thread and posts with an empty form
 * body, because every parameter is in the query string. It sends the request through the inherited
 * postRequest, parses the JSON "List" array and replies exactly once: code 100 with the parsed
 * object, or code 101 with an error text. The device id is read from MainActivity.DEVICE_ID when
 * the thread runs, so it must be set beforehand.
 */
package com.dalrerio.mobile.mall.manager;

import android.content.Context;
import android.os.Handler;

import com.dalrerio.mobile.mall.MainActivity;
import com.dalrerio.mobile.mall.data.entity.Menu;
import com.dalrerio.mobile.mall.manager.exception.RequestException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeManager extends BaseManager{

	/**
	 * Inserted into the where clause of every query.
	 */
	private String storeId;
	
	public HomeManager(Context context,String storeId){
		this.context=context;
		this.storeId=storeId;
	}
	
	public void getMenu(int offset,final Handler responseHandler){
		new Thread(){
			@Override
			public void run() {
				try{
					// Selects rows of the wxmenu table for this store with pid 0, ordered by
					// ordid; %20 encodes the spaces in the where clause.
					HttpPost post=new HttpPost(endpoint+"?table=wxmenu&pass=YOUR_API_PASS&db=2&where=user_id="+storeId+"%20and%20pid=0&order=ordid&mac="+MainActivity.DEVICE_ID);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
					String res=postRequest(post);
					JSONObject object=new JSONObject(res);
					// A response without a "List" array, or a row missing any of the four keys
					// read below, throws JSONException and leads to a 101 reply.
					JSONArray list=object.getJSONArray("List");
					List<Menu> menus=new ArrayList<Menu>();
					for(int i=0;i<list.length();i++) {
						object=list.getJSONObject(i);
						Menu menu=new Menu();
						menu.setName(object.getString("name"));
						// The page URL of an entry is read from the "likes" field.
						menu.setUrl(object.getString("likes"));
						menu.setIcon(object.getString("wlogo"));
						menu.setWechaId(object.getString("wecha_id"));
						menus.add(menu);
					}
					// sendToTarget delivers the message on the Handler's own thread, so the
					// receiver can update views directly.
					responseHandler.obtainMessage(100,0,0,menus).sendToTarget();
				}catch (UnsupportedEncodingException e) {
					responseHandler.obtainMessage(101,"请求错误！").sendToTarget();
					e.printStackTrace();
				}catch (RequestException e) {
					responseHandler.obtainMessage(101,"请求服务器失败！").sendToTarget();
					e.printStackTrace();
				} catch (IOException e) {
					responseHandler.obtainMessage(101,"请求服务器失败！").sendToTarget();
					e.printStackTrace();
				} catch (JSONException e) {
					responseHandler.obtainMessage(101,"请求服务器失败！").sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	public void getMall(final Handler responseHandler){
		new Thread(){
			@Override
			public void run() {
				try{
					HttpPost post=new HttpPost(endpoint+"?table=store&pass=YOUR_API_PASS&db=1&where=store_id="+storeId+"&mac="+MainActivity.DEVICE_ID);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
					String res=postRequest(post);
					JSONObject object=new JSONObject(res);
					JSONArray list=object.getJSONArray("List");
					// Only the first row is used; an empty array throws JSONException and ends in
					// a 101 reply.
					object=list.getJSONObject(0);

					Map<String,String> mall=new HashMap<String,String>();
					mall.put("store_name",object.getString("store_name"));
					mall.put("navBackgroundImage",object.getString("navBackgroundImage"));
					mall.put("leftBackgroundImage",object.getString("leftBackgroundImage"));
					mall.put("store_logo",object.getString("store_logo"));
					// shareContent is stored only when it is present and not blank, so callers can
					// test for it with containsKey.
					if(object.has("shareContent") && !object.getString("shareContent").trim().equals("")) {
						mall.put("shareContent", object.getString("shareContent"));
					}

					responseHandler.obtainMessage(100,0,0,mall).sendToTarget();
				}catch (UnsupportedEncodingException e) {
					responseHandler.obtainMessage(101,"请求错误！").sendToTarget();
					e.printStackTrace();
				}catch (RequestException e) {
					responseHandler.obtainMessage(101,"请求服务器失败！").sendToTarget();
					e.printStackTrace();
				} catch (IOException e) {
					responseHandler.obtainMessage(101,"请求服务器失败！").sendToTarget();
					e.printStackTrace();
				} catch (JSONException e) {
					responseHandler.obtainMessage(101,"请求服务器失败！").sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();
	}
}
