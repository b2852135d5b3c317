/*
 * Builds and sends payment requests: it computes one signature over the order fields, then sends
 * those fields either as an auto-submitting HTML form or as a direct server-side POST. getSign
 * joins the fields in a fixed order with the key last and hashes the result. mobileAutoPay and
 * mobileHttpPay call getSign on the same parameter object and skip the same empty optional fields,
 * so the signature covers exactly the fields they send. mobilePay instead takes a signature from
 * the caller and always emits every field. The two overloads that take an HttpServletResponse only
 * write the generated form to the response.
 */
package com.renvomex.framework.pay.openepay;

import com.renvomex.framework.httpclient.HttpClient;
import com.renvomex.framework.md5.MD5;
import com.renvomex.framework.pay.openepay.dto.OpeneCreatePayParamter;
import com.renvomex.framework.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OpenePay {

	/**
	 * The field order here is the signed order. Inserting, removing or reordering a field changes
	 * every signature, and the same change has to be made in mobileAutoPay and mobileHttpPay so
	 * that the sent fields still match. The key is appended last and is never sent as a field
	 * itself.
	 */
	public static final String getSign(OpeneCreatePayParamter openeCreatePayParamter,String key){
		StringBuffer buf = new StringBuffer();
		StringUtils.appendPara(buf, "inputCharset", openeCreatePayParamter.getInputCharset());
		// pickupUrl, payerAcctNo, ext1, ext2, extTL, termId and issuerId are signed only when
		// StringUtils.isNotEmpty accepts them, and the other fields are always appended. For
		// example, with only ext1 set among those, the string holds inputCharset, receiveUrl,
		// version, language, signType, merchantId, orderNo, orderAmount, orderCurrency,
		// orderDatetime, productName, ext1, payType and key, in that order.
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getPickupUrl()))
			StringUtils.appendPara(buf, "pickupUrl", openeCreatePayParamter.getPickupUrl());
		StringUtils.appendPara(buf, "receiveUrl", openeCreatePayParamter.getReceiveUrl());
		StringUtils.appendPara(buf, "version", openeCreatePayParamter.getVersion());
		StringUtils.appendPara(buf, "language", openeCreatePayParamter.getLanguage());
		StringUtils.appendPara(buf, "signType", openeCreatePayParamter.getSignType());
		StringUtils.appendPara(buf, "merchantId", openeCreatePayParamter.getMerchantId());
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getPayerAcctNo())){
			StringUtils.appendPara(buf, "payerAcctNo", openeCreatePayParamter.getPayerAcctNo());
		}
		StringUtils.appendPara(buf, "orderNo", openeCreatePayParamter.getOrderNo());
		// The amount is rendered with String.valueOf here and in mobileHttpPay, but with
		// StringUtils.toString in the forms; if the two renderings differ, the signed amount text
		// differs from the text the form sends.
		StringUtils.appendPara(buf, "orderAmount", String.valueOf(openeCreatePayParamter.getOrderAmount()));
		StringUtils.appendPara(buf, "orderCurrency", openeCreatePayParamter.getOrderCurrency());
		StringUtils.appendPara(buf, "orderDatetime", openeCreatePayParamter.getOrderDatetime());
		StringUtils.appendPara(buf, "productName", openeCreatePayParamter.getProductName());
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getExt1())){
			StringUtils.appendPara(buf, "ext1", openeCreatePayParamter.getExt1());
		}
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getExt2())){
			StringUtils.appendPara(buf, "ext2", openeCreatePayParamter.getExt2());
		}
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getExtTL())){
			StringUtils.appendPara(buf, "extTL", openeCreatePayParamter.getExtTL());
		}
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getTermId())){
			StringUtils.appendPara(buf, "termId", openeCreatePayParamter.getTermId());
		}
		StringUtils.appendPara(buf, "payType", openeCreatePayParamter.getPayType());
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getIssuerId())){
			StringUtils.appendPara(buf, "issuerId", openeCreatePayParamter.getIssuerId());
		}
		StringUtils.appendPara(buf, "key", key);
		// MD5.MD5Hex over the joined text is the signature that the callers place in signMsg.
		return MD5.MD5Hex(buf.toString());
	}
	
	/**
	 * 用已有签名生成自动提交的支付表单并写入响应
	 */
	public static final void mobilePay(OpeneCreatePayParamter openePayParamter,String sign,String url,HttpServletResponse response) throws Exception{
		// The form text goes out through the response writer as it is. This method sets no content
		// type or charset and does not flush, so those depend on how the response was set up and
		// on the container.
		String form = mobilePay(openePayParamter, sign, url);
		response.getWriter().write(form);
	}
	
	/**
	 * 先用key计算签名，再生成自动提交的支付表单并写入响应
	 */
	public static final void mobileAutoPay(OpeneCreatePayParamter openeCreatePayParamter,String key,String url,HttpServletResponse response) throws Exception{
		// Works like the overload above, except that the signature is first computed from key by
		// the three-argument mobileAutoPay.
		String form = mobileAutoPay(openeCreatePayParamter, key, url);
		response.getWriter().write(form);
	}
	
	
	/**
	 * escapeHtml leaves apostrophes alone. Every attribute here is single-quoted, so ' becomes
	 * &#39; to keep a value from closing its attribute. Null stays null, which string
	 * concatenation prints as "null".
	 */
	private static String escapeAttr(String value){
		if(value == null){
			return null;
		}
		return StringEscapeUtils.escapeHtml(value).replace("'", "&#39;");
	}
	
	/**
	 * Every field is emitted whatever its value, unlike in mobileAutoPay, and signMsg carries sign
	 * as it was given; nothing here recomputes or checks it.
	 */
	public static final String mobilePay(OpeneCreatePayParamter openePayParamter,String sign,String url){
		// The form id 'openePay' is what the closing script looks up to submit the form, so
		// renaming one means renaming the other.
		StringBuffer sbf = new StringBuffer("<form id='openePay' method='post' action='" + escapeAttr(url) + "'>");
		sbf.append("<input type='hidden' name='inputCharset' value='"+escapeAttr(StringUtils.toString(openePayParamter.getInputCharset()))+"'>");
		sbf.append("<input type='hidden' name='pickupUrl' value='"+escapeAttr(StringUtils.toString(openePayParamter.getPickupUrl()))+"'>");
		sbf.append("<input type='hidden' name='receiveUrl' value='"+escapeAttr(StringUtils.toString(openePayParamter.getReceiveUrl()))+"'>");
		sbf.append("<input type='hidden' name='version' value='"+escapeAttr(StringUtils.toString(openePayParamter.getVersion()))+"'>");
		sbf.append("<input type='hidden' name='language' value='"+escapeAttr(StringUtils.toString(openePayParamter.getLanguage()))+"'>");
		sbf.append("<input type='hidden' name='signType' value='"+escapeAttr(StringUtils.toString(openePayParamter.getSignType()))+"'>");
		sbf.append("<input type='hidden' name='merchantId' value='"+escapeAttr(StringUtils.toString(openePayParamter.getMerchantId()))+"'>");
		sbf.append("<input type='hidden' name='payerAcctNo' value='"+escapeAttr(StringUtils.toString(openePayParamter.getPayerAcctNo()))+"'>");
		sbf.append("<input type='hidden' name='orderNo' value='"+escapeAttr(StringUtils.toString(openePayParamter.getOrderNo()))+"'>");
		sbf.append("<input type='hidden' name='orderAmount' value='"+escapeAttr(StringUtils.toString(openePayParamter.getOrderAmount()))+"'>");
		sbf.append("<input type='hidden' name='orderCurrency' value='"+escapeAttr(StringUtils.toString(openePayParamter.getOrderCurrency()))+"'>");
		sbf.append("<input type='hidden' name='orderDatetime' value='"+escapeAttr(StringUtils.toString(openePayParamter.getOrderDatetime()))+"'>");
		sbf.append("<input type='hidden' name='productName' value='"+escapeAttr(StringUtils.toString(openePayParamter.getProductName()))+"'>");
		sbf.append("<input type='hidden' name='ext1' value='"+escapeAttr(StringUtils.toString(openePayParamter.getExt1()))+"'>");
		sbf.append("<input type='hidden' name='ext2' value='"+escapeAttr(StringUtils.toString(openePayParamter.getExt2()))+"'>");
		sbf.append("<input type='hidden' name='extTL' value='"+escapeAttr(StringUtils.toString(openePayParamter.getExtTL()))+"'>");
		sbf.append("<input type='hidden' name='termId' value='"+escapeAttr(StringUtils.toString(openePayParamter.getTermId()))+"'>");
		sbf.append("<input type='hidden' name='payType' value='"+escapeAttr(StringUtils.toString(openePayParamter.getPayType()))+"'>");
		sbf.append("<input type='hidden' name='issuerId' value='"+escapeAttr(StringUtils.toString(openePayParamter.getIssuerId()))+"'>");
		sbf.append("<input type='hidden' name='signMsg' value='"+escapeAttr(StringUtils.toString(sign))+"'>");
		sbf.append("</form>");
		// The inline script submits the form as soon as the browser parses it, so the browser goes
		// straight to the url without a click.
		sbf.append("<script type='text/javascript'>");
		sbf.append("document.getElementById('openePay').submit();");
		sbf.append("</script>");
		return sbf.toString();
	}
	/**
	 * Fields are emitted under the same isNotEmpty conditions and in the same order as in getSign,
	 * and signMsg is computed from this same object and key, so the form and the signature
	 * describe the same set of fields.
	 */
	public static final String mobileAutoPay(OpeneCreatePayParamter openeCreatePayParamter,String key,String url){
		StringBuffer sbf = new StringBuffer("<form id='openePay' method='post' action='" + escapeAttr(url) + "'>");
		sbf.append("<input type='hidden' name='inputCharset' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getInputCharset()))+"'>");
		// An optional field left out of the form is also left out of the signature; adding it here
		// without adding it in getSign, or the reverse, makes the two differ.
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getPickupUrl()))
			sbf.append("<input type='hidden' name='pickupUrl' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getPickupUrl()))+"'>");
		sbf.append("<input type='hidden' name='receiveUrl' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getReceiveUrl()))+"'>");
		sbf.append("<input type='hidden' name='version' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getVersion()))+"'>");
		sbf.append("<input type='hidden' name='language' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getLanguage()))+"'>");
		sbf.append("<input type='hidden' name='signType' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getSignType()))+"'>");
		sbf.append("<input type='hidden' name='merchantId' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getMerchantId()))+"'>");
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getPayerAcctNo())){
			sbf.append("<input type='hidden' name='payerAcctNo' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getPayerAcctNo()))+"'>");
		}
		sbf.append("<input type='hidden' name='orderNo' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getOrderNo()))+"'>");
		sbf.append("<input type='hidden' name='orderAmount' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getOrderAmount()))+"'>");
		sbf.append("<input type='hidden' name='orderCurrency' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getOrderCurrency()))+"'>");
		sbf.append("<input type='hidden' name='orderDatetime' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getOrderDatetime()))+"'>");
		sbf.append("<input type='hidden' name='productName' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getProductName()))+"'>");
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getExt1())){
			sbf.append("<input type='hidden' name='ext1' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getExt1()))+"'>");
		}
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getExt2())){
			sbf.append("<input type='hidden' name='ext2' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getExt2()))+"'>");
		}
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getExtTL())){
			sbf.append("<input type='hidden' name='extTL' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getExtTL()))+"'>");
		}
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getTermId())){
			sbf.append("<input type='hidden' name='termId' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getTermId()))+"'>");
		}
		sbf.append("<input type='hidden' name='payType' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getPayType()))+"'>");
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getIssuerId())){
			sbf.append("<input type='hidden' name='issuerId' value='"+escapeAttr(StringUtils.toString(openeCreatePayParamter.getIssuerId()))+"'>");
		}
		// Signing happens while the form is built, so later changes to the parameter object are
		// not reflected in this form.
		sbf.append("<input type='hidden' name='signMsg' value='"+ escapeAttr(getSign(openeCreatePayParamter, key))+"'>");
		sbf.append("</form>");
		sbf.append("<script type='text/javascript'>");
		sbf.append("document.getElementById('openePay').submit();");
		sbf.append("</script>");
		return sbf.toString();
	}
	/**
	 * Sends the same fields as mobileAutoPay as a form-encoded POST from the server instead of
	 * through the browser, and returns the text of the response body.
	 */
	public static final String mobileHttpPay(OpeneCreatePayParamter openeCreatePayParamter,String key,String url) throws Exception{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// escapeAttr is not applied here; these values are only URL-encoded by
		// UrlEncodedFormEntity inside httpClientPostRequest.
		params.add(new BasicNameValuePair("inputCharset",openeCreatePayParamter.getInputCharset()));
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getPickupUrl())){
			params.add(new BasicNameValuePair("pickupUrl",openeCreatePayParamter.getPickupUrl()));
		}
		params.add(new BasicNameValuePair("receiveUrl",openeCreatePayParamter.getReceiveUrl()));
		params.add(new BasicNameValuePair("version",openeCreatePayParamter.getVersion()));
		params.add(new BasicNameValuePair("language",openeCreatePayParamter.getLanguage()));
		params.add(new BasicNameValuePair("signType",openeCreatePayParamter.getSignType()));
		params.add(new BasicNameValuePair("merchantId",openeCreatePayParamter.getMerchantId()));
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getPayerAcctNo())){
			params.add(new BasicNameValuePair("payerAcctNo",openeCreatePayParamter.getPayerAcctNo()));
		}
		params.add(new BasicNameValuePair("orderNo",openeCreatePayParamter.getOrderNo()));
		params.add(new BasicNameValuePair("orderAmount",String.valueOf(openeCreatePayParamter.getOrderAmount())));
		params.add(new BasicNameValuePair("orderCurrency",openeCreatePayParamter.getOrderCurrency()));
		params.add(new BasicNameValuePair("orderDatetime",openeCreatePayParamter.getOrderDatetime()));
		params.add(new BasicNameValuePair("productName",openeCreatePayParamter.getProductName()));
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getExt1())){
			params.add(new BasicNameValuePair("ext1",openeCreatePayParamter.getExt1()));
		}
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getExt2())){
			params.add(new BasicNameValuePair("ext2",openeCreatePayParamter.getExt2()));
		}
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getExtTL())){
			params.add(new BasicNameValuePair("extTL",openeCreatePayParamter.getExtTL()));
		}
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getTermId())){
			params.add(new BasicNameValuePair("termId",openeCreatePayParamter.getTermId()));
		}
		params.add(new BasicNameValuePair("payType",openeCreatePayParamter.getPayType()));
		if(StringUtils.isNotEmpty(openeCreatePayParamter.getIssuerId())){
			params.add(new BasicNameValuePair("issuerId",openeCreatePayParamter.getIssuerId()));
		}
		// signMsg is added last, after all the signed fields, and is not part of the signed string
		// itself.
		params.add(new BasicNameValuePair("signMsg",getSign(openeCreatePayParamter, key)));
		// Any failure arrives wrapped by httpClientPostRequest, and a non-success status still
		// returns its body as the result.
		return HttpClient.httpClientPostRequest(url, params); 
	}
}
