/*
 * Exposes one static method that accepts payment-creation parameters and returns a string,
 * ignoring the parameters.
 */
package com.renvomex.framework.pay.wx;

import com.renvomex.framework.pay.wx.dto.WxCreatePayParamter;

/**
 * @desc 微信支付接口
 *       该类用于支持微信支付开发
 */
public class WxPay {

	/**
	 * 创建微信支付订单，目前未实现，始终返回空字符串
	 */
	public static final String wxPayCreate(WxCreatePayParamter wxCreatePayParamter){
		return "";
	}
}
