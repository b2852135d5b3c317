package com.renvomex.framework.web;

import net.sf.json.JSONObject;

/**
 * 所有Controller的父类，用于web层的常用功能封装
 * 
 */

public class BaseController{

	/**
	 * 计算结果
	 */
	public static final JSONObject json = new JSONObject();
	
}
