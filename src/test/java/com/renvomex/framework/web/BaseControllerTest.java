/*
 * Checks that a BaseController subclass can fill the inherited json field and that json.toString
 * gives compact JSON with no spaces.
 */
package com.renvomex.framework.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseControllerTest {

	static class OrderController extends BaseController {
		String answer(String orderNo) {
			json.put("orderNo", orderNo);
			return json.toString();
		}
	}

	@Test
	public void controllerWritesJson() {
		assertEquals("{\"orderNo\":\"NO1\"}", new OrderController().answer("NO1"));
	}
}
