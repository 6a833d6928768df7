/*
 * Sends errors to an RxJava ObservableEmitter only while it is not disposed. A message or numeric
 * code is wrapped in a plain Exception, and a Throwable or ExtError is passed as is. Any exception
 * thrown by onError is logged, not rethrown.
 */
package com.taltalia.publico.utils;

import io.reactivex.ObservableEmitter;

public class EmitterUtils {
	public static void onError(ObservableEmitter emitter, String msg) {
		// Checking disposal first keeps RxJava from routing an error for a disposed emitter to its
		// global error handler.
		if (!emitter.isDisposed()) {
			try {
				emitter.onError(new Exception(msg));
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
	}

	public static void onError(ObservableEmitter emitter, int errorCode) {
		if (!emitter.isDisposed()) {
			try {
				// The code becomes the exception message, so errorCode 12 gives message "12".
				emitter.onError(new Exception(String.valueOf(errorCode)));
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
	}

	public static void onError(ObservableEmitter emitter, Throwable error) {
		if (!emitter.isDisposed()) {
			try {
				emitter.onError(error);
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
	}

	public static void onError(ObservableEmitter emitter, ExtError error) {
		if (!emitter.isDisposed()) {
			try {
				emitter.onError(error);
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
	}

	/**
	 * Neither constructor passes a message to super, so getMessage() is null; callers read the
	 * details through the getters, and cmd stays null unless the four-argument constructor or
	 * setCmd sets it.
	 */
	public static class ExtError extends Exception {

		private String cmd;
		private String extCode;
		private String extMsg;
		private int result;

		public ExtError(String code, String msg, int result) {
			this.extCode = code;
			this.extMsg = msg;
			this.result = result;
		}

		public ExtError(String cmd, String code, String msg, int result) {
			this.cmd = cmd;
			this.extCode = code;
			this.extMsg = msg;
			this.result = result;
		}

		public String getCmd() {
			return cmd;
		}

		public String getExtCode() {
			return extCode;
		}

		public String getExtMsg() {
			return extMsg;
		}

		public int getResult() {
			return result;
		}

		public void setCmd(String cmd) {
			this.cmd = cmd;
		}

		public void setExtCode(String extCode) {
			this.extCode = extCode;
		}

		public void setExtMsg(String extMsg) {
			this.extMsg = extMsg;
		}

		public void setResult(int result) {
			this.result = result;
		}
	}
}
