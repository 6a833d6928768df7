/*
 * Logs messages either through XLog or through Android's Log, depending on a static flag the app
 * sets. A second static flag can silence all output. The one-argument methods build their tag from
 * the calling frame of the current thread's stack. The two-argument methods use the tag they are
 * given. The trace and printStackTrace methods write a stack frame by frame through the same two
 * back ends.
 */
package com.taltalia.qvlib.util;

import android.util.Log;

import com.elvishew.xlog.XLog;

import java.util.Locale;

public class LogUtil{

	/**
	 * Stays false until setIsXLogInit(true) is called, so the app should set it only after XLog is
	 * initialized; until then everything goes to Log.
	 */
	private static boolean isXLogInit = false;
	/**
	 * Starts true, so output is on unless LogSwitch(false) is called; when off, every method here,
	 * including trace and printStackTrace, writes nothing.
	 */
	private static boolean debugMode = true;
	private LogUtil() {}

	public static void LogSwitch(boolean state)
	{
		debugMode = state;
	}

	private static String generateTag(StackTraceElement caller) {
		String tag = "%s.%s(L:%d)";
		String callerClazzName = caller.getClassName();
		callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
		tag = String.format(Locale.ENGLISH, tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
		return tag;
	}

	/**
	 * Index 4 depends on a fixed call depth, so it finds the right frame only when called straight
	 * from a one-argument log method; any added wrapper shifts which frame is returned.
	 */
	public static StackTraceElement getCallerStackTraceElement() {
		return Thread.currentThread().getStackTrace()[4];
	}

	public static void v(String msg) {
		if (debugMode){
			String tag = generateTag(getCallerStackTraceElement());
			// XLog gets a single string here, so the tag is joined onto the message.
			if (isXLogInit)
				XLog.v(tag + ": " + msg);
			else
				Log.v(tag, msg);
		}
	}

	public static void d(String msg) {
		if (debugMode){
			String tag = generateTag(getCallerStackTraceElement());
			if (isXLogInit)
				XLog.d(tag + ": " + msg);
			else
				Log.d(tag, msg);
		}
	}

	public static void i(String msg) {
		if (debugMode){
			String tag = generateTag(getCallerStackTraceElement());
			if (isXLogInit)
				XLog.i(tag + ": " + msg);
			else
				Log.i(tag, msg);
		}
	}

	public static void w(String msg) {
		if (debugMode){
			String tag = generateTag(getCallerStackTraceElement());
			if (isXLogInit)
				XLog.w(tag + ": " + msg);
			else
				Log.w(tag, msg);
		}
	}

	public static void e(String msg) {
		if (debugMode){
			String tag = generateTag(getCallerStackTraceElement());
			if (isXLogInit)
				XLog.e(tag + ": " + msg);
			else
				Log.e(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (debugMode) {
			if (isXLogInit)
				XLog.v(tag + ": " + msg);
			else
				Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (debugMode) {
			if (isXLogInit)
				XLog.d(tag + ": " + msg);
			else
				Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (debugMode) {
			if (isXLogInit)
			XLog.i(tag + ": " + msg);
		else
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (debugMode) {
			if (isXLogInit)
				XLog.w(tag + ": " + msg);
			else
				Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (debugMode) {
			if (isXLogInit)
				XLog.e(tag + ": " + msg);
			else
				Log.e(tag, msg);
		}
	}

	public static void setIsXLogInit(boolean isXLogInit) {
		LogUtil.isXLogInit = isXLogInit;
	}

	public static void trace(){
		trace("");
	}

	public static void trace(String msg){
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			// Skips the first three frames, and also frame 3 when it is LogUtil itself, which
			// happens when the no-argument trace() delegated here.
			if(i  < 3 || (i == 3 && LogUtil.class.getName().equals(elements[i].getClassName())))
				continue;
			String className = elements[i].getClassName();
			String simpleClassName = className.substring(className.lastIndexOf(".") + 1);
			// Each frame is logged separately at info level, formatted as
			// className:method(SimpleName.java:line).
			i("Qv_trace " + msg, className + ":" + elements[i].getMethodName() + "(" + simpleClassName + ".java:" + elements[i].getLineNumber() + ")");
		}

	}

	public static void printStackTrace(Throwable e){
		if (debugMode){
			if (isXLogInit)
				XLog.e("Error: " + e.toString());
			else
				Log.e("Error", e.toString());
			StackTraceElement[] slist = e.getStackTrace();
			for (StackTraceElement element : slist) {
				if (isXLogInit)
					XLog.e("Error: " + element.toString());
				else
					Log.e("Error", element.toString());
			}

			// Only the direct cause's frames are logged, without its own message or any deeper
			// causes.
			Throwable cause = e.getCause();//获取异常的原因
			if (cause != null) {
				for (StackTraceElement element : cause.getStackTrace()) {
					if (isXLogInit)
						XLog.e("Cause: " + element.toString());
					else
						Log.e("Cause", element.toString());
				}
			}
		}

	}
}
