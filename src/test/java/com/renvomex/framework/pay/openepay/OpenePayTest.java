/*
 * Tests OpenePay's signing and the three ways it sends an order. The order() fixture supplies one
 * filled parameter object, and getSign's expected value is recomputed here from an explicit source
 * string. The form, servlet-response and HTTP variants are each checked to carry that same sign.
 * The HTTP test posts to EchoServer and parses the echoed body back into fields. The response test
 * uses a proxy whose only working method is getWriter.
 */
package com.renvomex.framework.pay.openepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.renvomex.framework.httpclient.EchoServer;
import com.renvomex.framework.pay.openepay.dto.OpeneCreatePayParamter;
import com.sun.net.httpserver.HttpServer;

public class OpenePayTest {

	/**
	 * The merchant key goes at the end of the signature source as key=...; the 15-field count in
	 * the HTTP test shows it is not posted.
	 */
	private static final String KEY = "1234567890";

	/** An order with payerAcctNo and ext1 filled and the other optional fields empty or null. */
	private static OpeneCreatePayParamter order() {
		OpeneCreatePayParamter param = new OpeneCreatePayParamter();
		param.setInputCharset("1");
		// pickupUrl and ext2 are empty strings while extTL, termId and issuerId stay null, which
		// covers both ways an optional field can be absent.
		param.setPickupUrl("");
		param.setReceiveUrl("http://shop/notify");
		param.setVersion("v1.0");
		param.setLanguage("1");
		param.setSignType("0");
		param.setMerchantId("M100");
		param.setPayerAcctNo("P7");
		param.setOrderNo("NO1");
		param.setOrderAmount(100L);
		param.setOrderCurrency("0");
		param.setOrderDatetime("20261217090503");
		param.setProductName("Tom's book");
		param.setExt1("E1");
		param.setExt2("");
		param.setPayType("0");
		return param;
	}

	@Test
	public void signIsUpperCaseMd5OfTheFieldsWithoutEmptyOptionalOnes() throws Exception {
		// Filled fields are joined in declaration order; pickupUrl and ext2 (empty) and extTL,
		// termId and issuerId (null) are dropped, key comes last, and productName stays unescaped.
		String src = "inputCharset=1&receiveUrl=http://shop/notify&version=v1.0&language=1&signType=0"
				+ "&merchantId=M100&payerAcctNo=P7&orderNo=NO1&orderAmount=100&orderCurrency=0"
				+ "&orderDatetime=20261217090503&productName=Tom's book&ext1=E1&payType=0&key=" + KEY;
		byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
		// BigInteger with signum 1 reads the 16-byte digest as positive, and %032X pads it to 32
		// upper-case hex digits, so leading zero bytes are kept.
		assertEquals(String.format("%032X", new BigInteger(1, digest)), OpenePay.getSign(order(), KEY));
	}

	@Test
	public void autoPayFormCarriesTheSignedFields() {
		String form = OpenePay.mobileAutoPay(order(), KEY, "http://gateway/pay");
		assertTrue(form.startsWith("<form id='openePay' method='post' action='http://gateway/pay'>"));
		assertTrue(form.contains("name='payerAcctNo' value='P7'"));
		assertTrue(form.contains("name='ext1' value='E1'"));
		// None of the empty or null optional fields may appear as a form input.
		for (String empty : new String[] { "pickupUrl", "ext2", "extTL", "termId", "issuerId" }) {
			assertFalse(empty, form.contains("name='" + empty + "'"));
		}
		// The value attribute is single-quoted, so the apostrophe must appear as &#39; here, while
		// signMsg is still computed from the raw text.
		assertTrue(form.contains("name='productName' value='Tom&#39;s book'"));
		assertTrue(form.contains("name='signMsg' value='" + OpenePay.getSign(order(), KEY) + "'"));
		assertTrue(form.endsWith("</form><script type='text/javascript'>"
				+ "document.getElementById('openePay').submit();</script>"));
	}

	@Test
	public void responseOverloadsWriteTheStringForms() throws Exception {
		StringWriter written = new StringWriter();
		// Each overload that takes a response must write exactly what its String-returning twin
		// returns.
		OpenePay.mobilePay(order(), "S1", "http://gateway/pay", response(written));
		assertEquals(OpenePay.mobilePay(order(), "S1", "http://gateway/pay"), written.toString());

		written = new StringWriter();
		OpenePay.mobileAutoPay(order(), KEY, "http://gateway/pay", response(written));
		assertEquals(OpenePay.mobileAutoPay(order(), KEY, "http://gateway/pay"), written.toString());
	}

	@Test
	public void httpPayPostsEachSignedFieldOnce() throws Exception {
		HttpServer server = EchoServer.start();
		try {
			String answer = OpenePay.mobileHttpPay(order(), KEY, EchoServer.url(server));
			assertTrue(answer.startsWith("POST "));
			List<String> names = new ArrayList<String>();
			Map<String, String> fields = new HashMap<String, String>();
			// substring(5) drops the echoed "POST " prefix, and split with limit 2 keeps any =
			// that sits inside a value.
			for (String pair : answer.substring(5).split("&")) {
				String[] nameValue = pair.split("=", 2);
				names.add(nameValue[0]);
				fields.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
			}
			assertEquals(names.size(), fields.size());
			// Equal sizes mean no name repeats; 15 is the 14 signed fields in the source string
			// above plus signMsg.
			assertEquals(15, names.size());
			assertEquals("0", fields.get("payType"));
			assertEquals("Tom's book", fields.get("productName"));
			assertEquals(OpenePay.getSign(order(), KEY), fields.get("signMsg"));
		} finally {
			server.stop(0);
		}
	}

	private static HttpServletResponse response(final StringWriter written) {
		return (HttpServletResponse) Proxy.newProxyInstance(OpenePayTest.class.getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if ("getWriter".equals(method.getName())) {
							return new PrintWriter(written);
						}
						// Any other call on the response fails the test, so the overloads may use
						// only getWriter.
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}
}
