/*
 * Serializable result of a login check: an integer state, a Logintags object with per-tag
 * statuses, and a list of group strings. state reads 0 if never set, and tags and the list read
 * null until set.
 */
package com.mpaas.demo.bean;

import java.io.Serializable;
import java.util.List;

public class LoginCheckInfo  implements Serializable {
    private int state;
    private Logintags tags;
    private List<String> marketCollusionGroup;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Logintags getTags() {
        return tags;
    }

    public void setTags(Logintags tags) {
        this.tags = tags;
    }

    public List<String> getMarketCollusionGroup() {
        return marketCollusionGroup;
    }

    public void setMarketCollusionGroup(List<String> marketCollusionGroup) {
        this.marketCollusionGroup = marketCollusionGroup;
    }
}
