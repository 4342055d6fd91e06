package com.mpaas.demo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson 转换工具
 */
public class GsonTools {

    public static String createGsonString(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Throws JsonSyntaxException on malformed text; a null or empty string gives null.
     */
    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return new Gson().fromJson(gsonString, cls);
    }

    /**
     * Like changeGsonToBean, but a text that is not JSON, e.g. an error page, gives null.
     */
    public static <T> T changeGsonToBeanOrNull(String gsonString, Class<T> cls) {
        try {
            return new Gson().fromJson(gsonString, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
