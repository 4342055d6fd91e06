/*
 * String helpers: an emptiness check, a random alphanumeric generator that draws from 62
 * characters, and an uppercase hexadecimal SHA-1 digest of UTF-8 text.
 */
package com.mpaas.demo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * 字符串工具
 */
public class StringUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * 非 null 且非空串
     */
    public static boolean isNotNull(String str) {
        // Whitespace-only text passes, since only the length is checked.
        return str != null && str.length() > 0;
    }

    /**
     * 生成指定长度的随机字母数字串（客服链接的 nonce）
     */
    public static String createRandomCharData(int length) {
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        // Each character is picked independently and uniformly from CHARS; a length of 0 or less
        // gives an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 客服链接的签名：SHA-1 摘要，大写十六进制
     */
    public static String sha1Hex(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes positive, so each byte prints as exactly
                // two hex digits; for example, -1 prints as FF.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Reached only if the runtime has no SHA-1 provider.
            return "";
        }
    }
}
