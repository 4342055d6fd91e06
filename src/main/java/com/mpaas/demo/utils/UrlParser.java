/*
 * Turns a URL's query string into an object of the given class by building a key/value map and
 * converting it through fastjson.
 */
package com.mpaas.demo.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UrlParser {



    public static <T> T parseUrl(String url,Class<T> clazz){
        Map jsonMap = new HashMap();
        if(url.contains("?")){
            url = url.substring(url.indexOf("?")+1);
        }
        for(String item : url.split("&")) {
            // Pairs without "=" or with an empty key are skipped, and for a repeated key the last
            // value wins.
            if(item.indexOf("=")>0) {
                jsonMap.put(item.substring(0, item.indexOf("=")), item.substring(item.indexOf("=") + 1, item.length()));
            }
        }

       return JSONObject.parseObject(JSONObject.toJSONString(jsonMap),clazz);


    }

}
