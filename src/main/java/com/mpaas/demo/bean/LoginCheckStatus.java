package com.mpaas.demo.bean;

import java.io.Serializable;

/**
 * 登录检查的一项状态（Logintags 中使用）
 */
public class LoginCheckStatus implements Serializable {
}
