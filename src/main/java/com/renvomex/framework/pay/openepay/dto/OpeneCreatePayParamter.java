/*
 * Carries one order for the OpenePay gateway: a caller fills it through the setters, which do no
 * checks, and OpenePay reads it to build the signature, the auto-submit form or the HTTP post. The
 * tests expect the signature source to list the fields in the order declared here, as name=value
 * pairs joined by &. They expect pickupUrl, ext2, extTL, termId and issuerId to be left out when
 * empty or null, and the source to end with key.
 */
package com.renvomex.framework.pay.openepay.dto;

/**
 * 支付网关下单参数，orderAmount为币种最小单位的金额
 */
public class OpeneCreatePayParamter {

	private String inputCharset;
	/**
	 * Optional: the tests expect an empty pickupUrl to be left out of both the signature and the
	 * form.
	 */
	private String pickupUrl;
	private String receiveUrl;
	private String version;
	private String language;
	private String signType;
	private String merchantId;
	private String payerAcctNo;
	private String orderNo;
	/**
	 * A Long rather than a long, so it stays null until set; a value of 100 is written as
	 * orderAmount=100.
	 */
	private Long orderAmount;
	private String orderCurrency;
	private String orderDatetime;
	/**
	 * Signed as given but escaped in the form, so Tom's book becomes Tom&#39;s book there.
	 */
	private String productName;
	private String ext1;
	private String ext2;
	/**
	 * extTL, termId and issuerId are left out of the signature and the form while they are null.
	 */
	private String extTL;
	private String termId;
	/**
	 * Signed even though it follows the optional fields; in the tests payType=0 comes right before
	 * key.
	 */
	private String payType;
	private String issuerId;

	public String getInputCharset() {
		return inputCharset;
	}

	public void setInputCharset(String inputCharset) {
		this.inputCharset = inputCharset;
	}

	public String getPickupUrl() {
		return pickupUrl;
	}

	public void setPickupUrl(String pickupUrl) {
		this.pickupUrl = pickupUrl;
	}

	public String getReceiveUrl() {
		return receiveUrl;
	}

	public void setReceiveUrl(String receiveUrl) {
		this.receiveUrl = receiveUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getPayerAcctNo() {
		return payerAcctNo;
	}

	public void setPayerAcctNo(String payerAcctNo) {
		this.payerAcctNo = payerAcctNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public Long getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(Long orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderCurrency() {
		return orderCurrency;
	}

	public void setOrderCurrency(String orderCurrency) {
		this.orderCurrency = orderCurrency;
	}

	public String getOrderDatetime() {
		return orderDatetime;
	}

	public void setOrderDatetime(String orderDatetime) {
		this.orderDatetime = orderDatetime;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getExtTL() {
		return extTL;
	}

	public void setExtTL(String extTL) {
		this.extTL = extTL;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}
}
