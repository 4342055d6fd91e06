/*
 * Checks the parts the app hands the H5 container and the identity action of
 * GetAuthIdentityPlugin, in a Robolectric environment. The first test builds each provider
 * directly and reads what it yields. The second stores ids in the MPOpenBizHelper instance, then
 * dispatches the action through H5Host.call, so the plug-in must read them back by the app id the
 * page carries.
 */
package com.mpaas.demo.nebula.impl;

import static com.mpaas.demo.nebula.H5Host.call;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.mpaas.nebula.adapter.api.MPOpenBizHelper;
import com.mpaas.opensdk.plugin.GetAuthIdentityPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The providers the app gives the H5 container, and GetAuthIdentityPlugin with MPOpenBizHelper. */
@RunWith(RobolectricTestRunner.class)
public class ContainerPartsTest {

    @Test
    public void providersGiveUaTransparentStatusBarAndHiddenTitle() {
        H5UaProviderImpl ua = new H5UaProviderImpl();
        ua.setCode("AUTH-1");
        // The expected string puts the code set just before into a webview_options query parameter
        // of the passed URL, followed by a space and a fixed word.
        assertEquals("https://portal.example/?webview_options=AUTH-1 jushanghui", ua.getUa("https://portal.example/"));

        // An alpha of 0 means the status bar colour is fully transparent, whatever its RGB parts
        // are.
        assertEquals(0, Color.alpha(new H5TransStatusBarColorProviderImpl().getColor()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5ViewProviderImpl views = new H5ViewProviderImpl();
        H5TitleViewImpl title = (H5TitleViewImpl) views.createTitleView(activity);
        assertEquals(View.GONE, title.getContentView().getVisibility());
    }

    @Test
    public void authIdentityAnswersTheIdsKeptForThePageApp() {
        MPOpenBizHelper helper = MPOpenBizHelper.getInstance();
        // Both values are stored under the same app id, which is the key the plug-in must look
        // them up by.
        helper.setCampaignIds("2021000000000010", "camp-10");
        helper.setBizSceneCode("2021000000000010", "scene-10");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Bundle params = new Bundle();
        params.putString("appId", "2021000000000010");
        JSONObject answer = call(new GetAuthIdentityPlugin(), event(params, activity));
        assertEquals("camp-10", answer.getString("instCampaignIds"));
        assertEquals("scene-10", answer.getString("instBizSceneCode"));

        params = new Bundle();
        // An empty appId makes the plug-in fall back to parentAppId, which carries the id the
        // values were stored under, so the same campaign ids come back.
        params.putString("appId", "");
        params.putString("parentAppId", "2021000000000010");
        assertEquals("camp-10", call(new GetAuthIdentityPlugin(), event(params, activity)).getString("instCampaignIds"));
    }

    /**
     * The event itself has no parameters; the app ids reach the plug-in only through the start
     * bundle of the H5Page attached to the event.
     */
    private static H5Event event(Bundle params, Activity activity) {
        return new H5Event(GetAuthIdentityPlugin.ACTION_GET_IDENTITY, null, activity, new H5Page(params, null));
    }
}
