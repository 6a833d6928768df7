package com.taltalia.iotcontrol.api;

import com.taltalia.iotcontrol.bean.respond.QvBaseIotResp;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

/**
 * Sends an RRPC command to a device (or one of its sub-devices) through the cloud. A failure goes
 * to retProxy as a code; a reply parsed as clazz goes to ret.
 */
public interface IIOTControl {
    <T extends QvBaseIotResp> void sendData(QvDevice device, QvDeviceAttachmentInfo.SubDevice subDevice, String command, Object content,
                                            Class<T> clazz, LoadListener<?> retProxy, LoadListener<T> ret);

    /**
     * For commands whose reply carries nothing but the result code.
     */
    void sendSimpleData(QvDevice device, QvDeviceAttachmentInfo.SubDevice subDevice, String command, Object content,
                        SimpleLoadListener resultCommonListener);
}
