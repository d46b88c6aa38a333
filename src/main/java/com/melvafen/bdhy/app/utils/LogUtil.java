/*
 * Passes a tag and message to Android's Log.i only while Config.LOG_ISDEBUG is true.
 */
package com.melvafen.bdhy.app.utils;

import android.util.Log;

import com.melvafen.bdhy.app.app.Config;

/**
 * Log打印
 */

public class LogUtil {

	
	public static void i(String Tag, String value){
		if(Config.LOG_ISDEBUG){
			Log.i(Tag,value);
		}
	}
	
}
