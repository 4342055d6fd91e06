package com.galdarix.mologin.data.model;

/**
 * 登录页返回时发出，首页收到后结束
 */
public class HomeExitEvent {
}
