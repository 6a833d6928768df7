package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.SetAlarmVideoLostVContent;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The channel element has the same shape as the one sent by {@link SetAlarmVideoLostVContent},
 * so that class's Channel is read here.
 */
@Root(name = "envelope", strict = false)
public class GetAlarmVideoLostVResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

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
            private SetAlarmVideoLostVContent.Channel channel;

            public SetAlarmVideoLostVContent.Channel getChannel() {
                return channel;
            }
        }
    }

    /**
     * Returns null when content or channel is missing. A channel without a videolost element is
     * reported as disabled.
     */
    public QvAlarmVideoLostVInfo convertToQvAlarmVideoLostVInfo() {
        if (body == null || body.getContent() == null || body.getContent().getChannel() == null) {
            return null;
        }
        SetAlarmVideoLostVContent.Channel channel = body.getContent().getChannel();
        boolean enabled = channel.getVideolost() != null && channel.getVideolost().isEnabled();
        return new QvAlarmVideoLostVInfo(channel.getId(), enabled);
    }
}
