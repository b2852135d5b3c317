package com.renvomex.framework.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HttpClientTest {

	@Test
	public void getAndPostReturnWhatTheServerAnswers() throws Exception {
		HttpServer server = EchoServer.start();
		try {
			String url = EchoServer.url(server);
			assertEquals("GET ", HttpClient.httpClientGetRequest(url));
			assertEquals("POST ", HttpClient.httpClientPostRequest(url));
			List<NameValuePair> body = new ArrayList<NameValuePair>();
			body.add(new BasicNameValuePair("name", "中文"));
			body.add(new BasicNameValuePair("n", "1"));
			assertEquals("POST name=%E4%B8%AD%E6%96%87&n=1", HttpClient.httpClientPostRequest(url, body));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void formPostFailureIsWrappedWithItsCause() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		try {
			HttpClient.httpClientPostRequest("http://127.0.0.1:" + port + "/", new ArrayList<NameValuePair>());
			fail("no exception");
		} catch (Exception e) {
			assertEquals("执行post请求异常", e.getMessage());
			assertNotNull(e.getCause());
		}
	}
}
