package com.mpaas.demo.utils;

import com.google.gson.Gson;

/**
 * Gson 转换工具
 */
public class GsonTools {

    public static String createGsonString(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return new Gson().fromJson(gsonString, cls);
    }
}
