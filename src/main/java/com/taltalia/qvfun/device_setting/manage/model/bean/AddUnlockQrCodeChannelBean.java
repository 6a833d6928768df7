/*
 * Holds one device channel and the locks on it that a user can pick for an unlock entry, with each
 * nested Lock carrying a number, name, selected flag and code string. The two lock helpers find a
 * lock by its number in lockList and change only that entry. lockList starts as an empty list, so
 * callers can append through getLockList at once, while setLockList swaps in whatever list is
 * passed.
 */
package com.taltalia.qvfun.device_setting.manage.model.bean;

import java.util.ArrayList;
import java.util.List;

public class AddUnlockQrCodeChannelBean {
	private int channelNum;
	private String channelName;
	/**
	 * Starts empty rather than null, so the lookups below and callers that add to getLockList work
	 * before any setter runs.
	 */
	private List<Lock> lockList = new ArrayList<>();

	public String getChannelName() {
		return channelName;
	}

	public int getChannelNum() {
		return channelNum;
	}

	public List<Lock> getLockList() {
		return lockList;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}

	public void setLockList(List<Lock> lockList) {
		this.lockList = lockList;
	}

	/**
	 * Linear search by lock number that stops at the first match, so with duplicate numbers only
	 * the earliest lock is renamed, and an unknown number changes nothing.
	 */
	public void setLockName(int lockNum, String lockName) {
		for (Lock lock : lockList) {
			if (lock.getLockNum() == lockNum) {
				lock.setLockName(lockName);
				break;
			}
		}
	}

	/**
	 * Same lookup as setLockName: first match only, and a lock number not in the list is ignored.
	 */
	public void setLockSelected(int lockNum, boolean isSelected) {
		for (Lock lock : lockList) {
			if (lock.getLockNum() == lockNum) {
				lock.setSelected(isSelected);
				break;
			}
		}
	}

	@Override
	public String toString() {
		return "addUnlockQrCodeBean{" +
				"channelNum=" + channelNum +
				", channelName='" + channelName + '\'' +
				", lockList=" + lockList +
				'}';
	}

	public static class Lock {
		private int lockNum;
		private String lockName;
		private boolean isSelected;
		private String code;

		public String getCode() {
			return code;
		}

		public String getLockName() {
			return lockName;
		}

		public int getLockNum() {
			return lockNum;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setLockName(String lockName) {
			this.lockName = lockName;
		}

		public void setLockNum(int lockNum) {
			this.lockNum = lockNum;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}

		@Override
		public String toString() {
			return "Lock{" +
					"lockNum=" + lockNum +
					", lockName='" + lockName + '\'' +
					", isSelected=" + isSelected +
					", code='" + code + '\'' +
					'}';
		}
	}
}
