/*
 * Shows one web page full screen. onCreate reads the target URL from the launching intent, sets
 * the layout and immersive full-screen bar, then finds the container before dynamicAddLayout runs,
 * because the asynchronous callback adds MPNebula's H5 view into that container.
 */
package com.mpaas.demo.activity.h5

import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.mpaas.demo.utils.LogUtil
import com.mpaas.nebula.adapter.api.MPNebula
import com.supercompany.android.R

class H5FullScreenContainerActivity : AppCompatActivity() {

    private lateinit var container: FrameLayout
    private var targetUrl: String = ""

    companion object {
        private const val TAG = "H5FullScreenContainerActivity_TAG"
        const val TAG_TARGET_URL = "tag_target_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //从intent中获取目标url
        targetUrl = intent?.extras?.getString(TAG_TARGET_URL) ?: ""
        LogUtil.i(TAG, "targetUrl = $targetUrl")
        setContentView(R.layout.activity_h5container)
        ImmersionBar.with(this)
            .fullScreen(true)
            .init()
        container = findViewById(R.id.container)
        dynamicAddLayout()
    }

    /**
     * 动态添加布局
     */
    private fun dynamicAddLayout() {
       // A missing or empty URL requests no view, so the screen stays blank.
       if(TextUtils.isEmpty(targetUrl)){
           return
       }
        val params = Bundle()
        params.putString("u", targetUrl)
        MPNebula.getH5ViewAsync(this, params) {
            container.addView(it.contentView)
        }
    }

}
