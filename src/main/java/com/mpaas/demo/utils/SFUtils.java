/*
 * Persists three lists of FunctionItem as JSON strings in one private SharedPreferences file, one
 * key per list. Each save replaces the whole list under its key. Each read parses the list again,
 * so every caller gets a new list object rather than a shared one.
 */
package com.mpaas.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mpaas.demo.bean.FunctionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块列表的本地缓存（Gson 存在 SharedPreferences "ceshi" 中）：
 * 最近使用、已选中的模块、带选中状态的全部模块（"allData"，MainActivity 也直接读取）
 */
public class SFUtils {

    /**
     * These names are the keys of data already stored; renaming one makes lists saved earlier read
     * back as empty.
     */
    private static final String SP_NAME = "ceshi";
    private static final String KEY_LATEST = "latestData";
    private static final String KEY_SELECT = "selectData";
    private static final String KEY_ALL = "allData";

    private SharedPreferences sp;
    private Gson gson = new Gson();

    public SFUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 最近使用，按点击次数排好的顺序保存 */
    public void saveLatestFunctionItems(List<FunctionItem> list) {
        save(KEY_LATEST, list);
    }

    /** 最近使用；未保存过时为空列表 */
    public List<FunctionItem> getLatestFunctionItems() {
        return read(KEY_LATEST);
    }

    public void saveSelectFunctionItem(List<FunctionItem> list) {
        save(KEY_SELECT, list);
    }

    /** 用户选中的模块；未保存过时为空列表 */
    public List<FunctionItem> getSelectFunctionItem() {
        return read(KEY_SELECT);
    }

    public void saveAllFunctionWithState(List<FunctionItem> list) {
        save(KEY_ALL, list);
    }

    /** 全部模块（含选中状态）；未保存过时为空列表 */
    public List<FunctionItem> getAllFunctionWithState() {
        return read(KEY_ALL);
    }

    private void save(String key, List<FunctionItem> list) {
        // apply() writes to disk in the background, but the in-memory preferences update at once,
        // so a read right after the save sees the new list.
        sp.edit().putString(key, gson.toJson(list)).apply();
    }

    private List<FunctionItem> read(String key) {
        String json = sp.getString(key, "");
        List<FunctionItem> list = null;
        // An absent key reads as empty text and skips parsing. A saved null list is stored as the
        // JSON literal null, which parses to null. Both cases end as a new empty list.
        if (!"".equals(json)) {
            // The TypeToken keeps the element type, so items come back as FunctionItem objects
            // rather than generic maps.
            list = gson.fromJson(json, new TypeToken<List<FunctionItem>>() {
            }.getType());
        }
        return list == null ? new ArrayList<FunctionItem>() : list;
    }
}
