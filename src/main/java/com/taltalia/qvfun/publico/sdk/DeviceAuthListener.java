/*
 * Wraps a listener so that on result 0 the given auth code is stored on the device before the
 * wrapped listener is called; every result, success or failure, is passed on unchanged.
 */
package com.taltalia.qvfun.publico.sdk;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;

class DeviceAuthListener implements SimpleLoadListener {
	final DeviceHelper helper;
	final Device device;
	final String auth;
	final SimpleLoadListener listener;

	DeviceAuthListener(DeviceHelper helper, Device device, String auth, SimpleLoadListener listener) {
		this.helper = helper;
		this.device = device;
		this.auth = auth;
		this.listener = listener;
	}

	@Override
	public void onResult(int ret) {
		if (ret == 0) {
			device.setAuthCode(auth);
		}
		listener.onResult(ret);
	}
}
