package com.mpaas.demo.bean;

import java.util.List;

/**
 * 消息列表（最新的在第一条）
 */
public class MessageResult {
    /**
     * Null until something fills it, so getList can return null.
     */
    private List<MessageInfo> list;

    public List<MessageInfo> getList() {
        return list;
    }
}
