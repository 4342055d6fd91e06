/*
 * Serializable outcome of one authorization attempt: a result code, normally one of the constants
 * 0 to 6 declared here, plus an optional authorization code. The constructors don't check the code
 * against these constants, and the one-argument form leaves authCode null.
 */
package com.mpaas.nebula.adapter.alipay;

import java.io.Serializable;

/**
 * 授权后的结果
 */
public class AuthResult implements Serializable {

    /**
     * 授权成功
     */
    public static final int SUCCESS   = 0;
    /**
     * 授权失败
     */
    public static final int FAILED    = 1;
    /**
     * 取消授权
     */
    public static final int CANCELLED = 2;
    /**
     * 授权被中断
     */
    public static final int INTERRUPTED = 3;

    /**
     * 支付宝版本不匹配
     */
    public static final int ALIPAY_VERSION_UNMATCH = 4 ;

    /**
     * 参数错误
     */
    public static final int WRONG_PARAM = 5 ;

    /**
     * 未知错误
     */
    public static final int UNKNOWN = 6 ;

    /**
     * Fixed at construction. authCode is not final but has no setter, so it is only assigned in
     * the two-argument constructor.
     */
    private final int resultCode;

    /**
     * 授权code
     */
    private String     authCode;

    public AuthResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public AuthResult(int resultCode, String authCode) {
        // Chains to the one-argument constructor, so resultCode is assigned in one place before
        // authCode is set.
        this(resultCode);
        this.authCode = authCode;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getAuthCode(){
        return this.authCode;
    }

}
