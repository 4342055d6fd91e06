/*
 * Callback that hands a selected item back, typed only as Object, so the receiver must cast it.
 */
package com.mpaas.demo.bean;

public interface BackListener {
    void onItemSelected(Object o);
}
