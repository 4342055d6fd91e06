/*
 * Keeps one shared stack of open activities so that screens can be ended together. getAppManager
 * returns a lazily created singleton, but the stack is static, so every instance works on the same
 * stack. Activities are pushed on creation, removed without finishing, or finished one at a time
 * or all at once.
 */
package com.mpaas.demo.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理：打开的页面入栈，退出/回到登录时统一结束
 */
public class AppManager {

    /**
     * Static, so it outlives any AppManager instance; null until the first addActivity.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除（不结束）
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // A null activity is ignored. Any other activity is removed from the stack and then
        // finished, even if it was never added.
        if (activity != null) {
            if (activityStack != null) {
                activityStack.remove(activity);
            }
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        // The size is read once before the loop, and the stack is cleared only after every
        // non-null entry has been asked to finish.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }
}
