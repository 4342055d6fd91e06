package com.mpaas.demo.utils;

import static org.junit.Assert.assertEquals;

import com.mpaas.demo.bean.LinkJumpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J22: the small public calls that the JS plug-ins and jumps rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmallCallsTest {

    @Test
    public void parsedJumpUrlGetsTheFullScreenFlagOnce() {
        LinkJumpBean bean = UrlParser.parseUrl(
                "app://open?linkType=2&linkUrl=https%3A%2F%2Fportal.example%2Fa%3Fx%3D1&FullScreen=YES",
                LinkJumpBean.class);
        assertEquals(LinkJumpBean.LinkTypeWebView, bean.getLinkType());
        assertEquals("https://portal.example/a?x=1&FullScreen=YES", bean.getHandledUrl());

        bean.setLinkUrl("https://portal.example/b?fullscreen=yes");
        assertEquals("https://portal.example/b?fullscreen=yes", bean.getHandledUrl());
        bean.setLinkUrl("https://portal.example/c");
        assertEquals("https://portal.example/c?FullScreen=YES", bean.getHandledUrl());
        bean.setFullScreen("");
        assertEquals("https://portal.example/c", bean.getHandledUrl());
    }
}
