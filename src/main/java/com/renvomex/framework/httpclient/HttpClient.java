/*
 * Sends one GET or POST per call and returns the response body as text. Each method builds its own
 * client, executes the request, reads the entity and closes both response and client in a finally
 * block, so nothing is pooled between calls. No status code is checked, so an error page body is
 * returned just like a success body.
 */
package com.renvomex.framework.httpclient;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HttpClient {

	/**
	 * 发送get请求;
	 * 
	 * @param url
	 *            路径;
	 * @return
	 * @throws Exception
	 */
	public static final String httpClientGetRequest(String url) throws Exception {
		String responseDatas = "";
		CloseableHttpClient httpclient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		HttpGet httpGet = new HttpGet(url);
		try {
			response = httpclient.execute(httpGet); // 发起get请求;
			if(response != null){
				HttpEntity responseEntity = response.getEntity();
				if (responseEntity != null) {
					// A charset in the response Content-Type takes precedence, and UTF-8 is used
					// only when none is given, so a body declared ISO-8859-1 decodes as
					// ISO-8859-1.
					responseDatas = EntityUtils.toString(responseEntity, "UTF-8");
				}

			}
		} finally {
			if (response != null) {
				response.close();
			}
			httpclient.close();
		}
		return responseDatas;
	}

	/**
	 * 发送post请求;
	 * 
	 * @param url
	 *            路径;
	 * @return
	 * @throws Exception
	 */
	public static final String httpClientPostRequest(String url) throws Exception {
		String responseDatas = "";
		CloseableHttpClient httpclient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		// No entity is attached, so any parameters can only travel in the url.
		HttpPost httpPost = new HttpPost(url);
		try {
			response = httpclient.execute(httpPost); // 发起post请求;
			if(response != null){
				HttpEntity responseEntity = response.getEntity();
				if (responseEntity != null) {
					responseDatas = EntityUtils.toString(responseEntity, "UTF-8");
				}

			}
		} finally {
			if (response != null) {
				response.close();
			}
			httpclient.close();
		}
		return responseDatas;
	}

	/**
	 * description:发送post请求,通过url和列表内容传输到指定服务器上面
	 * @param url
	 * @param body
	 * @return
	 * @throws Exception
	 */
	public static String httpClientPostRequest(String url, List<NameValuePair> body) throws Exception {
		String responseDatas = "";
		CloseableHttpClient httpclient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		try {
			// 创建httppost
			HttpPost httppost = new HttpPost(url);
			// The pairs are form-url-encoded as UTF-8 into the body, so [a=1, b=x y] becomes
			// a=1&b=x+y.
			httppost.setEntity(new UrlEncodedFormEntity(body, "UTF-8"));
			response = httpclient.execute(httppost);

			HttpEntity responseEntity = response.getEntity();
			if (responseEntity != null) {
				responseDatas = EntityUtils.toString(responseEntity, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including an I/O error or a bad url, is printed and then rethrown
			// with the original as its cause.
			throw new Exception("执行post请求异常", e);
		} finally {
			// Here the client closes before the response, which is the reverse of the order in the
			// two methods above.
			if (httpclient != null) {
				httpclient.close();
			}
			if (response != null) {
				response.close();
			}
		}
		return responseDatas;
	}
}
