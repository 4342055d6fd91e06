/*
 * Wraps the GrowingIO SDK through one lazily created instance: init starts the SDK from the
 * Application, and each public track method fills a JSONObject of attributes under a fixed event
 * id. These go through trackEventKey, which hands a fresh JSONObject to the caller's lambda and
 * passes the result to trackEvent for logging and sending. The track methods rely on init having
 * run first.
 */
package com.mpaas.demo.utils.growingio

import android.app.Application

import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.mpaas.demo.utils.LogUtil

import org.json.JSONObject

class GrowingIoUtils private constructor(){

    companion object{
        @JvmStatic
        val instance: GrowingIoUtils by lazy { GrowingIoUtils() }
    }
    /**
     * Test and debug modes are off, all fragments are tracked, and a fixed channel label is set
     * before the SDK starts.
     */
    fun init(application: Application){
        val config =
            Configuration().trackAllFragments().setTestMode(false).setDebugMode(false).setChannel("示例渠道")
        GrowingIO.startWithConfiguration(application, config)
    }

    /**
     * Callers' lambdas end with it.put(...), which returns the same JSONObject, so params is the
     * object just filled in.
     */
    private fun trackEventKey(eventId: String, eventParams: (JSONObject) -> JSONObject) {
        val json = JSONObject()
        val params = eventParams(json)
        trackEvent(eventId, params)
    }
    /**
     * Null params send the bare event id, and any Exception from the SDK is logged and not
     * rethrown to the caller.
     */
    private fun trackEvent(eventId: String, eventParams: JSONObject? = JSONObject()) {
        try {
            LogUtil.i("GrowingIoUtils_TAG", "trackEvent eventId: $eventId ,eventParams: $eventParams")
            if (eventParams == null) GrowingIO.getInstance().track(eventId) else
                GrowingIO.getInstance().track(eventId, eventParams)
        } catch (e: Exception) {
            LogUtil.e("GrowingIoUtils_TAG", "trackEvent Exception: ${e.message}")
            e.printStackTrace()
        }
    }


    /*------------------轮播图点击事件--------------------*/

    //增长事件："TYPE":"bannerAPPshouye"

    fun trackClickBanner(productCode:String,bannerTitle:String,bannerID:String){
        trackEventKey("bannerAPPshouye"){
            it.put("productCode",productCode)
            it.put("bannerTitle",bannerTitle)
            it.put("bannerID",bannerID)
        }
    }

    /*------------------引导界面点击事件--------------------*/

    //增长事件："TYPE":"woVLQB2R_005412"

    fun trackClickGuideFirst(
        bannerTitle: String,bannerID:Int,userName:String,userId:String,enterTime:String,exitTime:String){
        // Unlike the other guide and popup events, this one also sends the user name and id, under
        // underscore-style keys.
        trackEventKey("woVLQB2R_005412"){
            it.put("bannerTitle",bannerTitle)
            it.put("bannerID",bannerID)
            it.put("user_name",userName)
            it.put("user_id",userId)
            it.put("enterTime",enterTime)
            it.put("exitTime",exitTime)
        }
    }
    //增长事件："TYPE":"woVLQB2R_005411"

    fun trackClickGuideSecond(bannerTitle:String,bannerID:Int,enterTime:String,exitTime:String){
        trackEventKey("woVLQB2R_005411"){
            it.put("bannerTitle",bannerTitle)
            it.put("bannerID",bannerID)
            it.put("enterTime",enterTime)
            it.put("exitTime",exitTime)
        }
    }

    //增长事件："TYPE":"woVLQB2R_005410"

    fun trackClickPopupWindow(bannerTitle:String,bannerID:Int,enterTime:String,exitTime:String){
        trackEventKey("woVLQB2R_005410"){
            it.put("bannerTitle",bannerTitle)
            it.put("bannerID",bannerID)
            it.put("enterTime",enterTime)
            it.put("exitTime",exitTime)
        }
    }

}
