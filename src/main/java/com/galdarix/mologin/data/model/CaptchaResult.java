package com.galdarix.mologin.data.model;

/**
 * 验证码接口（getCaptcha / checkCaptcha）的返回结果
 */
public class CaptchaResult {
}
