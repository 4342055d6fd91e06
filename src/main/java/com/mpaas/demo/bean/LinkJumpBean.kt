/*
 * Carries a link's type, URL, app id and full-screen flag; getHandledUrl decodes the
 * percent-encoded URL and appends FullScreen=YES when the flag asks for it.
 */
package com.mpaas.demo.bean

import android.text.TextUtils
import java.net.URLDecoder

class LinkJumpBean {
    companion object {
        /**打开小程序*/
        const val LinkTypeTinyApp = "3"

        /**H5*/
        const val LinkTypeWebView = "2"

        /**外部浏览器跳转*/
        const val LinkTypeBrowser = "1"
    }

    var linkType = ""
    var linkUrl = ""
    var appId = ""
    var FullScreen = ""

    override fun toString(): String {
        return "LinkJumpBean(linkType='$linkType', linkUrl='$linkUrl', appId='$appId', FullScreen='$FullScreen')"
    }

    /**
     * 处理url
     */
    fun getHandledUrl(): String {
        val handledUrl = URLDecoder.decode(linkUrl, "UTF-8")
        val sb = StringBuilder(handledUrl)
        if (!TextUtils.isEmpty(FullScreen) && FullScreen.equals("YES", ignoreCase = true)) {
            val hasFullScreen = handledUrl.contains("FullScreen=YES", ignoreCase = true)
            if (!hasFullScreen) {
                if (handledUrl.contains("?")) {
                    sb.append("&FullScreen=YES")
                } else {
                    sb.append("?FullScreen=YES")
                }
            }
        }
        return sb.toString()
    }
}
