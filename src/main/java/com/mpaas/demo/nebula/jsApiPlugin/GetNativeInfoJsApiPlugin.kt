/*
 * Serves four JavaScript bridge actions for H5 pages: reading the status-bar height, opening a URL
 * in the system browser, opening a URL in the app's full-screen container, and saving a base64
 * image to the photo album. onPrepare registers the action names. handleEvent stores the event's
 * bridge context and activity in fields, then dispatches on the action. The helpers read those
 * fields rather than parameters, so they only work after handleEvent has set them. Replies go back
 * through sendSuccessResult or sendFailResult as an ApiResult with code 200 or 500; saving an
 * image first asks for storage permission, then decodes, writes a JPEG and registers it with the
 * media store.
 */
package com.mpaas.demo.nebula.jsApiPlugin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.mpaas.demo.LauncherApplication
import com.mpaas.demo.bean.ApiResult
import com.mpaas.demo.utils.CommonUtils
import com.mpaas.demo.utils.Const
import com.mpaas.demo.utils.LogUtil
import com.mpaas.demo.utils.SystemUtils
import com.mpaas.demo.utils.jump.JumpUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * One instance keeps only the latest call's bridge context and activity, so each new event
 * overwrites what the previous one stored.
 */
class GetNativeInfoJsApiPlugin : H5SimplePlugin() {
    companion object {
        private const val TAG = "GetNativeInfoJsApiPlugin_TAG"

        private const val GET_STATUSBAR_HEIGHT = "getStatusBarHeight" //获取状态栏高度
        private const val OPEN_BROWSER = "openBrowser" // 跳转到手机浏览器
        private const val OPEN_URL_IN_APP = "openURLinApp" // 在app中打开h5
        private const val SAVE_IMAGE_TO_ALBUM = "saveImageToAlbum" //保存base64图片到相册

        /**
         * These names are handed to the filter in onPrepare, and handleEvent's when covers the
         * same four; any other action returns false.
         */
        @JvmStatic
        val deviceInfoEventList = arrayOf(SAVE_IMAGE_TO_ALBUM, GET_STATUSBAR_HEIGHT, OPEN_BROWSER, OPEN_URL_IN_APP)
    }

    /**
     * Set by every handleEvent; while it is null the send helpers drop the reply through the safe
     * call.
     */
    private var mBridgeContext: H5BridgeContext? = null
    private var mActivity: Activity? = null

    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        // setEventsList takes a list, so the array is copied into one; with a null filter nothing
        // is registered.
        filter?.setEventsList(deviceInfoEventList.toMutableList())
    }

    override fun handleEvent(event: H5Event, bridgeContext: H5BridgeContext?): Boolean {
        mBridgeContext = bridgeContext
        mActivity = event.activity
        LogUtil.i(TAG, "handleEvent action = ${event.action}")

        // Every matched action returns true, marking the event handled even when the helper
        // replied with a failure or sent nothing.
        return when (event.action) {
            OPEN_URL_IN_APP -> handleEventOpenUrlInApp(event)
            GET_STATUSBAR_HEIGHT -> getStatusBarHeight()
            OPEN_BROWSER -> handleEventOpenBrowser(event)
            SAVE_IMAGE_TO_ALBUM -> requestStoragePermission(event)
            else -> false
        }
    }

    /**
     * 请求存储权限
     */
    @SuppressLint("CheckResult")
    private fun requestStoragePermission(h5Event: H5Event): Boolean {
        val context = mActivity
        // the answer goes to this call's page, even if another call arrives meanwhile
        val bridgeContext = mBridgeContext
        // RxPermissions needs a FragmentActivity; any other host, or a null activity, gets 保存失败 at
        // once without a permission prompt.
        if (context is FragmentActivity) {
            RxPermissions(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    // handleSaveImageToAlbum and sendFailResult read mBridgeContext rather than a
                    // parameter, so the captured value is put back into the field before they run.
                    mBridgeContext = bridgeContext
                    if (it == true) {
                        // 权限获取成功，保存图片
                        handleSaveImageToAlbum(h5Event)
                    } else {
                        // 权限被拒绝，弹Toast提示
                        Toast.makeText(
                            LauncherApplication.getInstance(),
                            "存储权限未获取",
                            Toast.LENGTH_SHORT
                        ).show()
                        sendFailResult("存储权限未获取")
                    }
                }
        } else {
            sendFailResult("保存失败")
        }
        // Returns true straight away; the reply is sent later from the subscription callback.
        return true
    }

    /**
     *  base64图片保存到相册
     */
    private fun handleSaveImageToAlbum(event: H5Event): Boolean {
        try {
            val param = event.param
            if (param.containsKey("base64")) {
                // A null value fails this cast, and the catch below answers with 参数有误.
                val base64 = param.getString("base64") as String
                // Decodes only the text between the first and second comma, e.g.
                // "data:image/png;base64,AAAA" yields "AAAA". A string with no comma throws an
                // index error, which the catch answers with 参数有误.
                val bitmapArray = Base64.decode(base64.split(",")[1], Base64.DEFAULT)
                // decodeByteArray returns null for bytes it cannot decode; assigning that to the
                // non-null Bitmap type throws, which also lands in the catch.
                val bitmap: Bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
                saveToSystemGallery(bitmap)
            } else {
                sendFailResult("参数有误")
            }
        } catch (e: Exception) {
            sendFailResult("参数有误")
        }
        return true
    }

    /**
     * js获取状态栏高度
     */
    private fun getStatusBarHeight(): Boolean {
        LogUtil.i(TAG, "getStatusBarHeight = ${SystemUtils.getStatusBarHeight(mActivity)}")
        // The height from SystemUtils becomes the data of a code-200 result.
        sendSuccessResult(SystemUtils.getStatusBarHeight(mActivity))
        return true
    }

    /**
     * 跳转到手机浏览器打开用户的 URL
     */
    private fun handleEventOpenBrowser(event: H5Event): Boolean {
        val param = event.param
        // Without a url parameter nothing opens and no reply is sent, yet the event still counts
        // as handled.
        if (param != null && param.containsKey("url")) {
            val url = param.getString("url")
            CommonUtils.openSysBrowser(mActivity, url)
        }
        return true
    }

    /**
     * 跳转到app内部页面
     */
    private fun handleEventOpenUrlInApp(event: H5Event): Boolean {
        val param = event.param
        if (param != null && param.containsKey("url")) {
            var hideTitle = false
            if (param.containsKey("hideTitle")) {
                hideTitle = param.getBoolean("hideTitle")
            }
            // 如果url中的hideTitlebar = YES,也认为不需要头。
            val url = (param.getString("url") as String).apply {
                // The query flag can only switch hideTitle on, never off, and must be exactly
                // "YES". For example, "page.html?hideTitlebar=YES" with hideTitle=false still
                // hides the title.
                if (Uri.parse(this).getQueryParameter("hideTitlebar") == "YES") {
                    hideTitle = true
                }
            }
            LogUtil.i(TAG, "handleEventOpenUrlInApp hideTitle = $hideTitle ,url = $url")
            JumpUtils.gotoFullScreenContainerActivity(mActivity,url, hideTitle)
        }
        return true
    }

    /**
     * 保存图片到系统相册
     */
    private fun saveToSystemGallery(bmp: Bitmap) {
        // 首先保存图片
        val appDir = File(Const.PICTURES)
        // If the directory still does not exist, opening the stream below throws
        // FileNotFoundException, which is answered with 保存失败.
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        // The file is named from the millisecond clock value plus ".jpg".
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            // use closes the stream even if compress throws. Quality 100 is the highest JPEG
            // setting, and the output is JPEG whatever format the base64 held.
            FileOutputStream(file).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            sendFailResult("保存失败")
            return
        } catch (e: IOException) {
            e.printStackTrace()
            sendFailResult("保存失败")
            return
        }

        // In this branch success is sent right after insert, whatever insert returns; in the older
        // branch success is sent only after the scan broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            // From Android 10 the image is registered by display name and relative path under Pictures
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
            LauncherApplication.getInstance().contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            sendSuccessResult(JSONObject())
        } else {
            // 其次把文件插入到系统图库
            try {
                // insertImage copies the file into the media store under the title jshImage and
                // returns the new content URI as a string.
                val url = MediaStore.Images.Media.insertImage(
                    LauncherApplication.getInstance().contentResolver,
                    file.absolutePath,
                    "jshImage",
                    null
                )
                // 最后通知图库更新
                mActivity?.let {
                    val realPathFromURI = getRealPathFromURI(Uri.parse(url), it)

                    updatePhotoMedia(File(realPathFromURI), it)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                sendFailResult("保存失败")
            }
        }
    }

    /**
     * Resolves a content URI to the file path in its DATA column by reading the first row, closing
     * the cursor before returning.
     */
    private fun getRealPathFromURI(contentUri: Uri, context: Context): String {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(contentUri, proj, null, null, null)!!
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        val result = cursor.getString(columnIndex)
        cursor.close()
        return result
    }

    private fun updatePhotoMedia(file: File, context: Context) {
        val intent = Intent()
        // Asks the media scanner to index the file so gallery apps can list it; the success reply
        // follows.
        intent.action = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
        sendSuccessResult(JSONObject())
    }

    private fun <T> sendSuccessResult(resultData: T) {
        val result = ApiResult<T>()
        result.code = 200
        result.data = resultData
        // Turns the ApiResult bean into a JSON string and parses it back, because sendBridgeResult
        // takes a JSONObject.
        mBridgeContext?.sendBridgeResult(JSONObject.parseObject(JSONObject.toJSONString(result)))
    }

    /**
     * Follows the same path as sendSuccessResult, but with code 500 and msg in place of data.
     */
    private fun sendFailResult(msg: String) {
        val result = ApiResult<Any>()
        result.code = 500
        result.msg = msg
        mBridgeContext?.sendBridgeResult(JSONObject.parseObject(JSONObject.toJSONString(result)))
    }
}
