/*
 * Opens a URL in one of two H5 containers, or opens any URI through whichever app the system
 * resolves for ACTION_VIEW. The first path's choice rests on a marker in the URL and on a global
 * H5ViewProvider registration. Each non-full-screen call resets that registration before starting
 * the page.
 */
package com.mpaas.demo.utils.jump

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.alipay.mobile.nebula.provider.H5ViewProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.mpaas.demo.activity.h5.H5FullScreenContainerActivity
import com.mpaas.demo.nebula.impl.H5ViewProviderImpl
import com.mpaas.demo.utils.LogUtil
import com.mpaas.nebula.adapter.api.MPNebula

object JumpUtils {

    private const val TAG = "JumpUtils_TAG"
    @JvmStatic
    val FLAG_FULL_SCREEN = "FullScreen=YES"

    @JvmStatic
    @JvmOverloads
    fun gotoFullScreenContainerActivity(activity: Activity? , targetUrl : String?, hideTitle : Boolean = false){
        LogUtil.i(TAG , "gotoFullScreenContainerActivity targetUrl: $targetUrl ,hideTitle: $hideTitle")
        // A null or empty URL, or a null activity, makes the call do nothing after logging.
        if (!TextUtils.isEmpty(targetUrl) && null != activity){
            if (targetUrl!!.contains(FLAG_FULL_SCREEN , ignoreCase = true) ){
                val intent = Intent(activity, H5FullScreenContainerActivity::class.java)
                intent.putExtra(H5FullScreenContainerActivity.TAG_TARGET_URL, targetUrl)
                activity.startActivity(intent)
            }else{
                // Removing the provider first keeps a title-hiding provider from an earlier call
                // from applying to this page.
                H5Utils.getH5ProviderManager().removeProvider(H5ViewProvider::class.java.name)
                if (hideTitle){
                    H5Utils.setProvider(H5ViewProvider::class.java.name, H5ViewProviderImpl())
                }
                // The activity is used only for the null check on this path.
                MPNebula.startUrl(targetUrl)
            }
        }
    }

    @JvmStatic
    fun handleUriJump(activity: Activity? , targetUrl: String?) {
        if (!TextUtils.isEmpty(targetUrl) && null != activity) {
            val uri = Uri.parse(targetUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            //判断系统是否支持该intent，避免出现崩溃
            if (intent.resolveActivity(activity.packageManager) != null)
                activity.startActivity(intent)
            else {
                val toast = Toast.makeText(activity, "打开页面失败", Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
            }
        }
    }



}
