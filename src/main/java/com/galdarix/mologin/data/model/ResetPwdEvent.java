package com.galdarix.mologin.data.model;

/**
 * 找回密码完成，关闭找回密码的各个页面
 */
public class ResetPwdEvent {
}
