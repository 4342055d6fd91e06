/*
 * Debugging screen for opening any H5 URL in the app's container. open() arms a view so that ten
 * clicks within three seconds start this activity. onCreate binds the text field and two buttons,
 * and both buttons call gotoH5, which differs only in whether a full-screen flag is added to the
 * URL and passed on.
 */
package com.mpaas.demo.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.growingio.android.sdk.autoburry.VdsAgent
import com.mpaas.demo.utils.LogUtil
import com.mpaas.demo.utils.jump.JumpUtils
import com.supercompany.android.R


class DebuggingActivity : AppCompatActivity() {

    private lateinit var editH5: EditText
    private lateinit var h5Btn: Button
    private lateinit var h5BtnFullScreen: Button

    companion object {
        private const val TAG = "DebuggingActivity_TAG"

        @JvmStatic
        fun open(view: View, activity: Activity) {
            // The listener keeps the times of the last ten clicks in mHits, oldest first.
            view.setOnClickListener(object : View.OnClickListener {
                val counts: Int = 10 // 点击次数10次
                val duration: Long = 3 * 1000L // 规定有效时间
                var mHits = LongArray(counts) //初始全部为0
                override fun onClick(v: View?) {
                    VdsAgent.onClick(this, v)
                    //每次点击时，数组向前移位
                    System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
                    //为数组最后一位赋值
                    mHits[mHits.size - 1] = SystemClock.uptimeMillis()
                    // After the shift, mHits[0] is the click nine before the current one; if it is
                    // at most 3000 ms old, ten clicks fell within three seconds. Clicks every 500
                    // ms from 1000 end at 5500 with mHits[0]=1000 < 2500, so nothing opens. Clicks
                    // every 200 ms from 1000 end at 2800 with 1000 >= -200, so the screen opens.
                    if (mHits[0] >= (SystemClock.uptimeMillis() - duration)) {
                        // Clearing the times means ten fresh clicks are needed before the screen
                        // opens again.
                        mHits = LongArray(counts) //重新初始化数组
                        activity.startActivity(
                            Intent(
                                activity,
                                DebuggingActivity::class.java
                            )
                        )
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debugging)
        editH5 = findViewById(R.id.editH5)
        h5Btn = findViewById(R.id.h5Btn)
        h5BtnFullScreen = findViewById(R.id.btn_h5_full_screen)
        onClick()
    }

    private fun onClick() {
        h5Btn.setOnClickListener {
            gotoH5(false)
        }

        h5BtnFullScreen.setOnClickListener {
            gotoH5(true)
        }
    }

    private fun gotoH5(isFullScreen: Boolean) {
        var h5Url = editH5.text.toString()
        LogUtil.i(TAG, "onClick h5Url = $h5Url")
        // An empty field shows a toast and opens nothing.
        if (TextUtils.isEmpty(h5Url)) {
            Toast.makeText(this, "请输入内容!", Toast.LENGTH_SHORT).show()
            return
        }
        if (isFullScreen) {
            // Uses & when the URL already has a query. "a.html?x=1" becomes
            // "a.html?x=1&FullScreen=YES", and "a.html" becomes "a.html?FullScreen=YES".
            h5Url = if (h5Url.contains("?")) {
                "$h5Url&FullScreen=YES"
            } else {
                "$h5Url?FullScreen=YES"
            }
        }
        // isFullScreen also goes in as the third argument, the same position where the bridge
        // plugin passes its hideTitle value.
        JumpUtils.gotoFullScreenContainerActivity(this, h5Url, isFullScreen)
    }
}
