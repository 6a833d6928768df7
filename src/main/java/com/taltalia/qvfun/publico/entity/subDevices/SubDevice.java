/*
 * Wraps a SubDeviceBean record so that each sub-device kind shares one storage shape. Every
 * property except the in-memory status is read from and written to the bean, and save, update and
 * delete pass straight through to it. An instance is either built around an existing bean or
 * filled from a QvDeviceAttachmentInfo.SubDevice plus a uid and source. Subclasses fix the device
 * kind through getDeviceType and reuse the generic int, double and string argument slots for their
 * own fields. toQvSubDevice turns the record back into an attachment-info sub-device.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.Objects;

public abstract class SubDevice {

	/**
	 * Values of the stored type field; isCam compares against TYPE_CHANNEL and each subclass
	 * returns one of these from getDeviceType.
	 */
	public static final int TYPE_CHANNEL = 0;
	public static final int TYPE_LOCK = 1;
	public static final int TYPE_ELEVATOR = 2;
	public static final int TYPE_ALARM = 3;
	public static final int TYPE_SMART_SWITCH = 4;
	public static final int TYPE_SMART_LIGHT = 5;

	protected SubDeviceBean bean;
	/**
	 * Held only on this object and never copied into the bean, so save and update do not persist
	 * it and a bean-built instance starts with null.
	 */
	protected Object status;

	public SubDevice(SubDeviceBean bean) {
		this.bean = bean;
	}

	/**
	 * Copies the common fields from the attachment sub-device into a fresh bean; a null visibility
	 * is stored as false, and uid and source come from the arguments.
	 */
	public SubDevice(String id, int source, QvDeviceAttachmentInfo.SubDevice subDevice) {
		this.bean = new SubDeviceBean();
		setAuthMode(AppVariates.getAuthMode());
		setCode(subDevice.getCode());
		setParentCode(subDevice.getParentCode());
		setName(subDevice.getName());
		setId(subDevice.getId());
		setType(subDevice.getType());
		setSubType(subDevice.getSubType());
		setEnable(subDevice.isEnable());
		setVisibility(subDevice.getVisibility()!=null && subDevice.getVisibility());

		setAuthMode(AppVariates.getAuthMode());
		setUid(id);
		setSource(source);
	}

	public void delete() {
		bean.delete();
	}

	/**
	 * Equality rests only on the beans, so wrappers of different subclasses holding equal beans
	 * compare equal; hashCode follows the same rule.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SubDevice)) return false;
		SubDevice subDevice = (SubDevice) o;
		return Objects.equals(bean, subDevice.bean);
	}

	public int getAuthMode() {
		return bean.getAuthMode();
	}

	public String getCode() {
		return bean.getCode();
	}

	public long getDeviceSwitchState() {
		return bean.getDeviceSwitchState();
	}

	/**
	 * Used by toQvSubDevice to report the kind, while getType returns whatever type value the bean
	 * stores.
	 */
	protected abstract int getDeviceType();

	public double getDoubleArg1() {
		return bean.getDoubleArg1();
	}

	public double getDoubleArg2() {
		return bean.getDoubleArg2();
	}

	public double getDoubleArg3() {
		return bean.getDoubleArg3();
	}

	public int getId() {
		return bean.getId();
	}

	public int getIntArg1() {
		return bean.getIntArg1();
	}

	public int getIntArg2() {
		return bean.getIntArg2();
	}

	public int getIntArg3() {
		return bean.getIntArg3();
	}

	public int getIntArg4() {
		return bean.getIntArg4();
	}

	public int getIntArg5() {
		return bean.getIntArg5();
	}

	public String getKey() {
		return bean.getKey();
	}

	public String getName() {
		return bean.getName();
	}

	public String getParentCode() {
		return bean.getParentCode();
	}

	public int getSource() {
		return bean.getSource();
	}

	public Object getStatus() {
		return status;
	}

	public String getStringArg1() {
		return bean.getStringArg1();
	}

	public String getStringArg2() {
		return bean.getStringArg2();
	}

	public String getStringArg3() {
		return bean.getStringArg3();
	}

	public int getSubType() {
		return bean.getSubType();
	}

	/**
	 * Reads the state at index from the long switch-state value through QvDataUtil.
	 */
	protected boolean getSwitchState(int index) {
		return QvDataUtil.getLongState(getDeviceSwitchState(), index);
	}

	public int getType() {
		return bean.getType();
	}

	public String getUid() {
		return bean.getUid();
	}

	@Override
	public int hashCode() {
		return Objects.hash(bean);
	}

	/**
	 * A camera is a channel whose sub-type is 0.
	 */
	public boolean isCam() {
		return getType() == SubDevice.TYPE_CHANNEL && getSubType() == 0;
	}

	public boolean isEnable() {
		return bean.isEnable();
	}

	/**
	 * Calling equals on the literal keeps a null code from throwing and yields false.
	 */
	public boolean isRootDevice() {
		return "root".equals(getCode());
	}

	public boolean isVisibility() {
		return bean.isVisibility();
	}

	public void save() {
		bean.save();
	}

	public void setAuthMode(int authMode) {
		bean.setAuthMode(authMode);
	}

	public void setCode(String code) {
		bean.setCode(code);
	}

	public void setDeviceSwitchState(long deviceSwitchState) {
		bean.setDeviceSwitchState(deviceSwitchState);
	}

	public void setDoubleArg1(double doubleArg1) {
		bean.setDoubleArg1(doubleArg1);
	}

	public void setDoubleArg2(double doubleArg2) {
		bean.setDoubleArg2(doubleArg2);
	}

	public void setDoubleArg3(double doubleArg3) {
		bean.setDoubleArg3(doubleArg3);
	}

	public void setEnable(boolean enable) {
		bean.setEnable(enable);
	}

	public void setId(int id) {
		bean.setId(id);
	}

	public void setIntArg1(int intArg1) {
		bean.setIntArg1(intArg1);
	}

	public void setIntArg2(int intArg2) {
		bean.setIntArg2(intArg2);
	}

	public void setIntArg3(int intArg3) {
		bean.setIntArg3(intArg3);
	}

	public void setIntArg4(int intArg4) {
		bean.setIntArg4(intArg4);
	}

	public void setIntArg5(int intArg5) {
		bean.setIntArg5(intArg5);
	}

	public void setKey(String key) {
		bean.setKey(key);
	}

	public void setName(String name) {
		bean.setName(name);
	}

	public void setParentCode(String parentCode) {
		bean.setParentCode(parentCode);
	}

	public void setSource(int source) {
		bean.setSource(source);
	}

	public void setStatus(Object status) {
		this.status = status;
	}

	public void setStringArg1(String stringArg1) {
		bean.setStringArg1(stringArg1);
	}

	public void setStringArg2(String stringArg2) {
		bean.setStringArg2(stringArg2);
	}

	public void setStringArg3(String stringArg3) {
		bean.setStringArg3(stringArg3);
	}

	public void setSubType(int subType) {
		bean.setSubType(subType);
	}

	/**
	 * Reads the current long, lets QvDataUtil change the entry at index and stores the returned
	 * value in the bean, where it stays unpersisted until save or update.
	 */
	protected void setSwitchState(int index, boolean enable) {
		setDeviceSwitchState(QvDataUtil.setLongState(getDeviceSwitchState(), index, enable));
	}

	public void setType(int type) {
		bean.setType(type);
	}

	public void setUid(String uid) {
		bean.setUid(uid);
	}

	public void setVisibility(boolean visibility) {
		bean.setVisibility(visibility);
	}

	/**
	 * Only code, parent code, name, id, sub-type, enable and visibility are copied; the kind comes
	 * from getDeviceType through the anonymous subclass, while uid, source, auth mode, switch
	 * state and argument slots are left out.
	 */
	public QvDeviceAttachmentInfo.SubDevice toQvSubDevice() {
		QvDeviceAttachmentInfo.SubDevice subDevice = new QvDeviceAttachmentInfo.SubDevice() {
			@Override
			protected int getSubDeviceType() {
				return SubDevice.this.getDeviceType();
			}
		};
		subDevice.setCode(getCode());
		subDevice.setParentCode(getParentCode());
		subDevice.setName(getName());
		subDevice.setId(getId());
		subDevice.setSubType(getSubType());
		subDevice.setEnable(isEnable());
		subDevice.setVisibility(isVisibility());
		return subDevice;
	}

	public void update() {
		bean.update();
	}
}
