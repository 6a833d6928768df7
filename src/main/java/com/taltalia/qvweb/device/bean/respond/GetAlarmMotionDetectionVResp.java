/*
 * Reads the motion detection settings of one channel and flattens them into a
 * QvAlarmMotionDetectionVInfo. The XML path is envelope, body, content, channel, where the channel
 * type comes from SetAlarmMotionDetectionVContent. After parsing,
 * convertToQvAlarmMotionDetectionVInfo() copies the id, the detection switches and sensitivities,
 * and the region grid into the entity. The body's error code is kept but never used by the
 * converter.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.SetAlarmMotionDetectionVContent;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The channel element has the same shape as the one sent by {@link SetAlarmMotionDetectionVContent},
 * so that class's Channel is read here.
 */
@Root(name = "envelope", strict = false)
public class GetAlarmMotionDetectionVResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * A primitive int, so a missing error element reads as 0.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            @Element(required = false)
            private SetAlarmMotionDetectionVContent.Channel channel;

            public SetAlarmMotionDetectionVContent.Channel getChannel() {
                return channel;
            }
        }
    }

    /**
     * Returns null when content, channel or motiondetection is missing. A missing region gives 0 rows,
     * 0 columns and a null data list.
     */
    public QvAlarmMotionDetectionVInfo convertToQvAlarmMotionDetectionVInfo() {
        // Short-circuiting stops at the first null link. Motiondetection is required as well,
        // since every value copied below comes from it.
        if (body == null || body.getContent() == null || body.getContent().getChannel() == null
                || body.getContent().getChannel().getMotiondetection() == null) {
            return null;
        }
        SetAlarmMotionDetectionVContent.Channel channel = body.getContent().getChannel();
        SetAlarmMotionDetectionVContent.Channel.Motiondetection motiondetection = channel.getMotiondetection();
        // Defaults used when the region element is missing: a 0 by 0 grid and no data.
        int rowNum = 0;
        int colNum = 0;
        List<String> regionList = null;
        SetAlarmMotionDetectionVContent.Channel.Motiondetection.Region region = motiondetection.getRegion();
        if (region != null) {
            rowNum = region.getRownum();
            colNum = region.getColnum();
            // A region can have a grid size but no data list. For example, rownum 3 and colnum 4
            // without a datalist gives rowNum 3, colNum 4 and a null regionList.
            if (region.getDatalist() != null) {
                regionList = region.getDatalist().getData();
            }
        }
        // The constructor takes the core values in the order id, enabled, sensitivity, pedsenable,
        // rows, columns and data list. The remaining fields are copied afterwards through setters.
        QvAlarmMotionDetectionVInfo info = new QvAlarmMotionDetectionVInfo(channel.getId(), motiondetection.isEnabled(),
                motiondetection.getSensitivity(), motiondetection.getPedsenable(), rowNum, colNum, regionList);
        // Each setter copies one more motiondetection value as is, with no conversion or default
        // applied here.
        info.setBycyenable(motiondetection.getBycyenable());
        info.setSupportppexpand(motiondetection.getSupportppexpand());
        info.setVehcenable(motiondetection.getVehcenable());
        info.setRedblueschedule(motiondetection.getRedblueschedule());
        info.setWhistleschedule(motiondetection.getWhistleschedule());
        info.setObjsens(motiondetection.getObjsens());
        info.setObjvalid(motiondetection.getObjvalid());
        info.setObjmin(motiondetection.getObjmin());
        info.setObjmax(motiondetection.getObjmax());
        return info;
    }
}
