/*
 * Serializable wrapper of LiveBean entries, which are Serializable too, so the whole list passes
 * between screens.
 */
package com.mpaas.demo.bean;

import java.io.Serializable;

import java.util.List;

/**
 * 回放列表
 */
public class PlayBackList implements Serializable {
    private List<LiveBean> list;

    public List<LiveBean> getList() {
        return list;
    }
}
