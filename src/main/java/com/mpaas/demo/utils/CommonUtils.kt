/*
 * Opens a URL in an outside app through a chooser, logging each attempt; when no installed
 * activity can handle the link, it shows a short toast instead.
 */
package com.mpaas.demo.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent

object CommonUtils {

    private const val TAG="CommonUtils_TAG"
    fun openSysBrowser(context: Activity?, url: String?) {
        LogUtil.i(TAG, "openSysBrowser context: $context ,url: $url")
        // Does nothing when the activity is null or the URL is null, empty or whitespace.
        if (context != null && !url.isNullOrBlank()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            // resolveActivity returns null when no app handles ACTION_VIEW for this URI, so
            // startActivity is only reached when a handler exists.
            if (intent.resolveActivity(context.packageManager) != null) {
                val componentName: ComponentName = intent.resolveActivity(context.packageManager)
                LogUtil.i(TAG, "openSysBrowser componentName: ${componentName.className}")
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
            } else {
                val toast = Toast.makeText(context, "请下载浏览器", Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
            }
        }
    }
}
