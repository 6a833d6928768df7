/*
 * Reads and writes the alarm push switch of each device channel, one channel at a time.
 * queryStatus and setStatus walk the channel list by position and chain the next position after
 * QvRxJavaUtils.Wait(80L, ...). currentSet holds the positions whose push was last read or written
 * as on. save compares currentSet with the requested set, so only differing channels get a
 * setPushStatus call. A failure stops the walk and reports its code; reaching the end stops the
 * refresh or shows save success.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.device_setting.manage.contract.DevicePushConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvlib.util.QvRxJavaUtils;

import java.util.HashSet;
import java.util.Set;

public class DevicePushConfigPresenter extends BaseDevicePresenter<DevicePushConfigContract.Model, DevicePushConfigContract.View> implements DevicePushConfigContract.Presenter{

	/**
	 * Keys are list positions, not channel numbers; getChannelNum is looked up only when a request
	 * is sent.
	 */
	private Set<Integer> currentSet = new HashSet<>();

	public DevicePushConfigPresenter(DevicePushConfigContract.Model model, DevicePushConfigContract.View view) {
		super(model, view);
	}

	@Override
	public void getDeviceStatus() {
		getV().showRefresh(true);
		currentSet.clear();
		queryStatus(0);
	}

	private void queryStatus(int channelNo) {
		if(!isViewAttached()) {
			return;
		}

		if(channelNo >= getDevice().getChannelList().size()) {
			getV().showRefresh(false);
			return;
		}

		getM().getPushStatus(getDevice().getChannelList().get(channelNo).getChannelNum(), result -> {
			if(!isViewAttached()) {
				return;
			}
			if(!result.retSuccess()) {
				getV().showRefresh(false);
				getV().showResult(result.getCode());
			} else {
				boolean pushOpen = result.getResult().isEnable();
				if(pushOpen) {
					currentSet.add(channelNo);
				} else {
					currentSet.remove(channelNo);
				}
				getV().showAlarmConfigStatus(channelNo, pushOpen);
				// Recursing through Wait makes the queries strictly sequential, with one in flight
				// at a time.
				QvRxJavaUtils.Wait(80L, () -> queryStatus(channelNo + 1));
			}
		});
	}

	@Override
	public void save(Set<Integer> pushSet) {
		getV().showLoading();
		setStatus(pushSet, 0);
	}

	private void setStatus(Set<Integer> pushSet, int channelNo) {
		if(!isViewAttached()) {
			return;
		}
		if(channelNo >= getDevice().getChannelList().size()) {
			getV().hideLoading();
			getV().showSaveSuccess();
			return;
		}

		boolean originalPush = currentSet.contains(channelNo);
		boolean targetPush = pushSet.contains(channelNo);

		// Unchanged channels are skipped at once, with no request or wait. For example, with
		// currentSet {0}, pushSet {0, 2} and three channels, positions 0 and 1 are skipped and
		// only position 2 is switched on.
		if(originalPush == targetPush) {
			setStatus(pushSet, channelNo + 1);
			return;
		}

		LogUtil.i("push setting change: " + channelNo + " : " + targetPush);
		getM().setPushStatus(targetPush, getDevice().getChannelList().get(channelNo).getChannelNum(), result -> {
			if(!isViewAttached()) {
				return;
			}
			// currentSet changes only on success, so after a failure it still matches the device,
			// and a later save retries only the remaining differences.
			if(result == 0) {
				if(targetPush) {
					currentSet.add(channelNo);
				} else {
					currentSet.remove(channelNo);
				}
				getV().showAlarmConfigStatus(channelNo, targetPush);
				QvRxJavaUtils.Wait(80L, () -> setStatus(pushSet, channelNo + 1));
			} else {
				getV().hideLoading();
				getV().showResult(result);
			}
		});
	}
}
