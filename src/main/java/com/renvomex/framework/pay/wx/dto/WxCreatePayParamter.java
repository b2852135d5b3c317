package com.renvomex.framework.pay.wx.dto;

/**
 * 微信支付下单参数，WxPay尚未实现，暂无字段
 */
public class WxCreatePayParamter {

}
