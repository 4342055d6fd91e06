/*
 * Serializable container grouping a list of live entries with a playback list. Both fields start
 * null, and serializing it also serializes the LiveBean elements and the PlayBackList.
 */
package com.mpaas.demo.bean;

import java.io.Serializable;
import java.util.List;

public class LivingList implements Serializable {

    private List<LiveBean> livingList;
    private PlayBackList playBackList;

    public List<LiveBean> getLivingList() {
        return livingList;
    }
    public void setLivingList(List<LiveBean> livingList) {
        this.livingList = livingList;
    }
    public PlayBackList getPlayBackList() {
        return playBackList;
    }
    public void setPlayBackList(PlayBackList playBackList) {
        this.playBackList = playBackList;
    }
}
