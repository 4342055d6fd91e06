/*
 * Decides when the class loads whether UPS v2 is used and whether compression is enabled, and
 * exposes both as static flags. For the version switch, marker files on the sdcard take priority
 * over the remote config. The compress flag always comes from remote config. Calling
 * updateCompress with a Context then also requires enough device memory for compression.
 */
package com.youku.playerservice.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.youku.player.util.Logger;
import com.youku.player.util.OrangeConfigProxy;

import java.io.File;

public class UpsSwitch {
  private static final String TAG = "UpsSwitch";
  static boolean sdcardOverride = false;
  private static boolean useUpsV2 = false;
  private static boolean compressEnabled = false;
  /**
   * Negative means memory has not been measured yet. After the first updateCompress call it holds
   * a value of zero or more, so the measurement runs only once.
   */
  private static long totalMemory = -1;
  
  static {
    // marker files on the sdcard force the UPS version and skip the remote config
    if ( new File("/sdcard/upsv2").exists() ) {
      useUpsV2 = true;
      sdcardOverride = true;
    } else if ( new File("/sdcard/upsv1").exists() ) {
      useUpsV2 = false;
      sdcardOverride = true;
    }
    
    if ( !sdcardOverride ) {
      useUpsV2 = readUpsV2SwitchConfig("ups_v2_switch");
    }
    
    compressEnabled = readUpsV2CompressConfig("ups_v2_compress");
    
    Logger.d(TAG, "set sUseUpsV2: " + useUpsV2);
  }

  public static boolean isUseUpsV2() {
    return useUpsV2;
  }
  
  public static boolean isCompress() {
    return compressEnabled;
  }
  
  public static boolean updateCompress( Context context ) {
    if ( totalMemory < 0 ) {
      totalMemory = getTotalMemory(context);
      // This can only turn compression off. Memory is divided by a decimal million, so
      // 4,000,000,000 bytes gives 4000 and keeps it, while 3,000,000,000 gives 3000 and clears it.
      compressEnabled = compressEnabled && ((totalMemory/1000000) > 3500);
      Logger.d(TAG, "getTotalMemory: " + totalMemory);
      Logger.d(TAG, "compress: " + compressEnabled);
    }
    return compressEnabled;
  }
  
  private static boolean readUpsV2SwitchConfig(String namespace) {
    if (TextUtils.isEmpty(namespace))
      return false;

    boolean ret = false;
    try {
      // Only a config value of exactly 1 enables the switch. A missing key yields the default 0,
      // and a non-numeric value throws, is logged and leaves false.
      int configData = Integer.parseInt(OrangeConfigProxy.getInstance().getConfig(namespace, "ups_v2_switch", "0"));
      if (configData == 1) {
        ret = true;
      }
      Logger.d(TAG, "orange config:" + configData);
    } catch (Exception e) {
      Logger.e(TAG, "orange error");
    }
    return ret;
  }
  
  private static boolean readUpsV2CompressConfig(String namespace) {
    if (TextUtils.isEmpty(namespace))
      return false;

    boolean ret = false;
    try {
      int configData = Integer.parseInt(OrangeConfigProxy.getInstance().getConfig(namespace, "ups_v2_compress", "0"));
      if (configData == 1) {
        ret = true;
      }
      Logger.d(TAG, "ups v2 compress orange config:" + configData);
    } catch (Exception e) {
      Logger.e(TAG, "ups v2 compress orange error");
    }
    return ret;
  }
  
  private static long getTotalMemory(Context context) { 
  	if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
  	  ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
  	  ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
  	  activityManager.getMemoryInfo(memoryInfo);
  	  if( memoryInfo.totalMem > 0 ) {
  		return memoryInfo.totalMem;
  	  }
  	}
  	
  	// Returns zero below API 16 or when no positive total is reported, which makes updateCompress
  	// disable compression.
  	return 0;
  }
}
