/*
 * Builds and shows toasts by handing the work to AUToast; the resource-id overloads resolve their
 * text and then call the gravity-and-text makeToast. showToastWithSuper uses AUToast's Activity
 * path when the context is an Activity. Otherwise it logs and shows a plain toast through
 * showSysToast, and any thrown error makes it return false.
 */
package com.alipay.mobile.beehive.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.AuiLogger;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class SimpleToast {

	public static Toast makeToast(Context context, int gravity, int resId,
			int duration) {
		return makeToast(context, gravity,
				context.getResources().getText(resId), duration);
	}

	public static Toast makeToast(Context context, int resId, int duration) {
		return makeToast(context, 0, context.getResources().getText(resId),
				duration);
	}

	public static Toast makeToast(Context context, int gravity,
			CharSequence msg, int duration) {
		return AUToast.makeToast(context, gravity, msg, duration);
	}

	public static boolean showToastWithSuper(Context context,
			CharSequence msg, int duration) {
		return showToastWithSuper(context, 0, msg, duration);
	}

	public static boolean showToastWithSuper(Context context, int gravity,
			CharSequence msg, int duration) {
		try {
			if (context instanceof Activity) {
				AUToast.showToastWithSuper((Activity) context, gravity, msg,
						duration);
			} else {
				AuiLogger.error("SimpleToast", "context is not Activity");
				showSysToast(context, gravity, msg, duration);
			}
			// True only means nothing was thrown, not that the toast actually became visible.
			return true;
		} catch (Throwable e) {
			// String.valueOf turns a null exception message into the text "null".
			Log.e("SimpleToast", String.valueOf(e.getMessage()));
		}
		return false;
	}

	public static Toast showSysToast(Context context, int gravity,
			CharSequence msg, int duration) {
		Toast toast = SimpleToast.makeToast(context, gravity, msg, duration);
		toast.show();
		// Reports the toast to the GrowingIO agent only after show() has been called.
		VdsAgent.showToast(toast);
		return toast;
	}

	public static int checkOp(Context context, int defopId) {
		return AUToast.checkOp(context, defopId);
	}
}
