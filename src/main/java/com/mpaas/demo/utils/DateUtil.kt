/*
 * Formats the current device time as text with one space on each side.
 */
package com.mpaas.demo.utils

import java.text.SimpleDateFormat
import java.util.Date

class DateUtil {
    companion object{
        @JvmStatic
        fun getCurrentTimeText():String{
            return SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ").format(Date())
        }
    }
}
