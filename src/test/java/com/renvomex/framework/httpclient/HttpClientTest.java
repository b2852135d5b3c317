/*
 * Tests HttpClient's GET and POST helpers against local servers. EchoServer shows what each
 * request sends, and a port with no listener shows how a failed form post is reported. A raw
 * ServerSocket checks that each call closes its connection after a keep-alive response. In that
 * test the server side runs on a pooled thread while the request runs on the test thread, so each
 * submit must come before its request.
 */
package com.renvomex.framework.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
			// The form body is URL-encoded as UTF-8: the two Chinese characters become six %XX
			// bytes, and the pairs keep their list order.
			assertEquals("POST name=%E4%B8%AD%E6%96%87&n=1", HttpClient.httpClientPostRequest(url, body));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void formPostFailureIsWrappedWithItsCause() throws Exception {
		// Port 0 picks a free port, and closing the socket right away leaves nothing listening
		// there, so the post fails to connect.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		try {
			HttpClient.httpClientPostRequest("http://127.0.0.1:" + port + "/", new ArrayList<NameValuePair>());
			fail("no exception");
		} catch (Exception e) {
			// The wrapper message must match exactly and keep the underlying connection error as
			// its cause.
			assertEquals("执行post请求异常", e.getMessage());
			assertNotNull(e.getCause());
		}
	}

	@Test
	public void getAndPostCloseTheirConnection() throws Exception {
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		ExecutorService pool = Executors.newSingleThreadExecutor();
		try {
			String url = "http://127.0.0.1:" + server.getLocalPort() + "/";
			Callable<Boolean> answer = new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return closedAfterAnswer(server);
				}
			};
			Future<Boolean> closed = pool.submit(answer);
			assertEquals("ok", HttpClient.httpClientGetRequest(url));
			assertTrue("GET left its connection open", closed.get());
			// The callable is submitted again because closedAfterAnswer accepts only one
			// connection per call.
			closed = pool.submit(answer);
			assertEquals("ok", HttpClient.httpClientPostRequest(url));
			assertTrue("POST left its connection open", closed.get());
		} finally {
			pool.shutdownNow();
			server.close();
		}
	}

	/**
	 * Answers one request with a keep-alive response and tells whether the client then closed
	 * the connection.
	 */
	private static boolean closedAfterAnswer(ServerSocket server) throws Exception {
		Socket socket = server.accept();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
			// Skips the request line and headers up to the empty line that ends them.
			while (in.readLine().length() > 0) {
			}
			// The response has Content-Length 2 and no Connection: close, so the HTTP/1.1
			// connection may stay open; the next read returns -1 only if the client closes it.
			socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes("US-ASCII"));
			// A client that keeps the connection open leaves read blocked; after 2000 ms the
			// timeout counts as not closed.
			socket.setSoTimeout(2000);
			try {
				return in.read() == -1;
			} catch (SocketTimeoutException e) {
				return false;
			}
		} finally {
			socket.close();
		}
	}
}
