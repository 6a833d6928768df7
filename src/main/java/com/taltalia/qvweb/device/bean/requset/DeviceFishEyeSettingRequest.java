/*
 * Builds the XML body for a channel's fish-eye setting. The content root holds one channel, which
 * holds a FishEye element with optional FisheyeMode (mode and value) and MountMode (value)
 * children. Every element is optional, so null children are left out when the object is written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class DeviceFishEyeSettingRequest {

    @Element(name = "channel", required = false)
    public Channel channel;

    @Root(name = "channel", strict = false)
    public static class Channel{
        /**
         * Defaults to 1, so a Channel whose id is never set is written with id 1.
         */
        @Element(name = "id", required = false)
        public int id = 1;
        @Element(name = "FishEye", required = false)
        public FishEye fishEye;

        @Root(name = "FishEye", strict = false)
        public static class FishEye{
            @Element(name = "FisheyeMode", required = false)
            public FisheyeMode fisheyeMode;

            @Element(name = "MountMode", required = false)
            public MountMode mountMode;

            @Root(name = "FisheyeMode", strict = false)
            public static class FisheyeMode{
                @Element(name = "mode",required = false)
                public String mode;

                @Element(name = "value",required = false)
                public String value;
            }

            @Root(name = "MountMode", strict = false)
            public static class MountMode{
                @Element(name = "value",required = false)
                public String value;
            }
        }
    }

}
