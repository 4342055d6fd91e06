// Stand-in for the mPaaS H5 container's action filter (com.alipay.mobile.h5container), which no
// registry serves: the list of JS-API actions a plug-in asks for (getEventsList()).
package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;

public class H5EventFilter {

    private List<String> eventsList = new ArrayList<>();

    public void addAction(String action) {
        eventsList.add(action);
    }

    public void setEventsList(List<String> eventsList) {
        this.eventsList = eventsList;
    }

    public List<String> getEventsList() {
        return eventsList;
    }
}
