/*
 * H5 bridge plugin that answers the "mp.getAuthIdentity" action with the campaign ids and business
 * scene code that MPOpenBizHelper returns for the calling page's app. onPrepare registers the
 * action, and handleEvent builds a JSON result from the page params and sends it back through the
 * bridge context.
 */
package com.mpaas.opensdk.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.mpaas.nebula.adapter.api.MPOpenBizHelper;

public class GetAuthIdentityPlugin extends H5SimplePlugin {

    public static final String ACTION_GET_IDENTITY = "mp.getAuthIdentity";

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(ACTION_GET_IDENTITY);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        if (ACTION_GET_IDENTITY.equals(event.getAction())) {
            Bundle bundle = event.getH5page().getParams();
            String appId = bundle.getString("appId");
            // Falls back to parentAppId when appId is null or empty. The fallback may itself be
            // null, and it is passed on unchanged.
            if (TextUtils.isEmpty(appId)) {
                appId = bundle.getString("parentAppId");
            }

            MPOpenBizHelper openBizHelper = MPOpenBizHelper.getInstance();

            JSONObject result = new JSONObject();

            result.put("instCampaignIds", openBizHelper.getCampaignIds(appId));
            result.put("instBizSceneCode", openBizHelper.getBizSceneCode(appId));

            context.sendBridgeResult(result);

            // Returning true marks the event as handled by this plugin.
            return true;
        }

        // Returning false leaves any other action to the other plugins.
        return false;
    }
}
