/*
 * Declares the one-step setup contract, init with a Context, for components.
 */
package com.alipay.mypass.init;

import android.content.Context;

public interface Initializer {

  /**
   * 初始化函数
   */
  public void init(Context context);

}
