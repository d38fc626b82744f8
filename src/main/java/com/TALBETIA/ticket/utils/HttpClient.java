/*
 * Sends form-encoded POST or query-string GET requests for the app's server calls and returns the
 * reply body as text. Both request methods first append TicketApp.SAFE_CODE to the caller's
 * parameter list, pass the list to logOut, run the request on a new DefaultHttpClient and
 * URL-decode the UTF-8 body. No state is kept between calls, so each request gets its own client
 * with its own connections and cookie store.
 */
package com.TALBETIA.ticket.utils;

import android.util.Log;

import com.TALBETIA.ticket.TicketApp;

import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP客户端
 * 
 */
 public class HttpClient {
	
	public HttpClient(){}
	
	
	/**
	 * POST请求
	 * @param path
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public String requestByHttpPost(String path, List<NameValuePair> params)throws Exception{
		
		// The caller's list is changed in place, so passing the same list to two calls sends
		// userSafeCode twice.
		params.add(new BasicNameValuePair("userSafeCode",TicketApp.SAFE_CODE));
		logOut(path,params);
		HttpPost request = new HttpPost(path);
		// The header value is the current time in milliseconds since the epoch, written as a
		// decimal string.
		request.setHeader("android", new Date().getTime()+"");
		HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
		request.setEntity(entity);
		DefaultHttpClient httpclient = new DefaultHttpClient();
		
		HttpResponse httpReponse = httpclient.execute(request);
			// The body is read as UTF-8 and then URL-decoded, so "%20" or "+" in a reply becomes a
			// space, and a "%" not followed by two hex digits makes decode throw
			// IllegalArgumentException.
			return URLDecoder.decode(EntityUtils.toString(httpReponse.getEntity(), "UTF-8"),"UTF-8");
		
			

	}
	
	
	/**
	 * GET请求
	 * @param path
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public String requestByHttpGet(String path, List<NameValuePair> params)throws Exception{
		params.add(new BasicNameValuePair("userSafeCode",TicketApp.SAFE_CODE));
		logOut(path,params);
		// URLEncodedUtils.format joins the pairs with "&" and encodes each value, so [a=1, b="x
		// y"] gives path?a=1&b=x+y.
		HttpGet request = new HttpGet(path + "?" + URLEncodedUtils.format(params, "UTF-8"));
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpResponse httpReponse = httpclient.execute(request);
		return URLDecoder.decode(EntityUtils.toString(httpReponse.getEntity(), "UTF-8"),"UTF-8");
		
			

	}
	

	private String logOut(String path ,List<NameValuePair> params)throws Exception{
		String url=path+"?";
		for(NameValuePair tmp:params){
			// only parameter names are logged, values may hold passwords or the safe code
			Log.i("params", tmp.getName());
			// A null value is written as an empty string, so a pair with no value appears as
			// "name=".
			String value=tmp.getValue() == null || "".equals(tmp.getValue()) ?"":tmp.getValue();
			url+=tmp.getName()+"="+value+"&";
		}
		Log.i("URL", path);
		return url.substring(0, url.length()-2);
	}
	
	
	
}
