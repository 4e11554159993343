// Plain stand-in for the JPush push service SDK (not on Maven Central): does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context){}

	public static void onPause(Context context){}
}
