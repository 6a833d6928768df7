/*
 * Reads a device reply whose body's content holds an alarm block, channel information, a list of
 * elevators and a smart switch block. The channel information carries a list of channels, each
 * with its own list of locks. Simple XML fills the classes without any conversion, and callers
 * navigate from getBody through getContent. Every element is optional, so a missing block is null,
 * a missing list is null and a missing int is 0.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetDeviceAttachmentResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "alarm", strict = false)
    public static class Alarm {

        /**
         * Int fields, so an alarm element without enable, mode or numbers reports 0 for each.
         */
        @Element(required = false)
        private int enable;

        @Element(required = false)
        private int mode;

        @Element(required = false)
        private int numbers;

        public int getEnable() {
            return enable;
        }

        public int getMode() {
            return mode;
        }

        public int getNumbers() {
            return numbers;
        }
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * Read independently of content, so a reply may carry both; an absent error reads as 0.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private int cctvType;

        /**
         * Integer rather than int, so an absent enable is null and can be told apart from 0.
         * monEnable below works the same way, while the other numbers in this class default to 0.
         */
        @Element(required = false)
        private Integer enable;

        /**
         * Inline list of lockList elements placed directly inside channel, each read as a Lock. It
         * is null when the channel has none.
         */
        @ElementList(entry = "lockList", inline = true, required = false)
        private List<GetDeviceAttachmentResp.Lock> lockList;

        @Element(required = false)
        private int manageType;

        @Element(required = false)
        private Integer monEnable;

        @Element(required = false)
        private String name;

        @Element(required = false)
        private int num;

        @Element(required = false)
        private int talkEnable;

        @Element(required = false)
        private String type;

        public int getCctvType() {
            return cctvType;
        }

        public Integer getEnable() {
            return enable;
        }

        public List<GetDeviceAttachmentResp.Lock> getLockList() {
            return lockList;
        }

        public int getManageType() {
            return manageType;
        }

        public Integer getMonEnable() {
            return monEnable;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getTalkEnable() {
            return talkEnable;
        }

        public String getType() {
            return type;
        }
    }

    @Root(name = "channelInfo", strict = false)
    public static class ChannelInfo {

        @Element(required = false)
        private Ability ability;

        /**
         * The counts here are taken as sent, and nothing checks them against the size of
         * channelList. For example, totalNum 4 with three channelList entries is kept as is.
         */
        @Element(required = false)
        private int camNum;

        @Element(required = false)
        private int cctvNum;

        /**
         * Each channelList element inside channelInfo becomes one Channel, in document order. No
         * wrapper element is expected, and the list is null when none appear.
         */
        @ElementList(entry = "channelList", inline = true, required = false)
        private List<GetDeviceAttachmentResp.Channel> channelList;

        @Element(required = false)
        private int ipgNum;

        @Element(required = false)
        private int managenum;

        @Element(required = false)
        private int totalNum;

        public Ability getAbility() {
            return ability;
        }

        public int getCamNum() {
            return camNum;
        }

        public int getCctvNum() {
            return cctvNum;
        }

        public List<GetDeviceAttachmentResp.Channel> getChannelList() {
            return channelList;
        }

        public int getIpgNum() {
            return ipgNum;
        }

        public int getManagenum() {
            return managenum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        /**
         * Nested under channelInfo; only switchDirectly is read, and it is 0 when absent.
         */
        @Root(name = "ability", strict = false)
        public static class Ability {

            @Element(required = false)
            private int switchDirectly;

            public int getSwitchDirectly() {
                return switchDirectly;
            }
        }
    }

    /**
     * Each of the four blocks is optional and independent. A reply that lists only channels leaves
     * alarm, elevatorInfo and smartSwitch null.
     */
    @Root(name = "content", strict = false)
    public static class Content {

        @Element(required = false)
        private Alarm alarm;

        @Element(required = false)
        private ChannelInfo channelInfo;

        @Element(required = false)
        private ElevatorInfo elevatorInfo;

        @Element(required = false)
        private SmartSwitch smartSwitch;

        public Alarm getAlarm() {
            return alarm;
        }

        public ChannelInfo getChannelInfo() {
            return channelInfo;
        }

        public ElevatorInfo getElevatorInfo() {
            return elevatorInfo;
        }

        public SmartSwitch getSmartSwitch() {
            return smartSwitch;
        }
    }

    @Root(name = "elevator", strict = false)
    public static class Elevator {

        @Element(required = false)
        private int enable;

        @Element(required = false)
        private int number;

        public int getEnable() {
            return enable;
        }

        public int getNumber() {
            return number;
        }
    }

    @Root(name = "elevatorInfo", strict = false)
    public static class ElevatorInfo {

        /**
         * Elevatorlist elements sit directly under elevatorInfo and each becomes an Elevator. When
         * none are present the list is null, not empty.
         */
        @ElementList(entry = "elevatorlist", inline = true, required = false)
        private List<GetDeviceAttachmentResp.Elevator> elevatorlist;

        public List<GetDeviceAttachmentResp.Elevator> getElevatorlist() {
            return elevatorlist;
        }
    }

    /**
     * Used by every channel's lockList. An absent enable or num reads 0 and an absent name reads
     * null.
     */
    @Root(name = "lock", strict = false)
    public static class Lock {

        @Element(required = false)
        private int enable;

        @Element(required = false)
        private String name;

        @Element(required = false)
        private int num;

        public int getEnable() {
            return enable;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * Primitive ints: enable, room and switchNum each read 0 when their elements are missing.
     */
    @Root(name = "smartSwitch", strict = false)
    public static class SmartSwitch {

        @Element(required = false)
        private int enable;

        @Element(required = false)
        private int room;

        @Element(required = false)
        private int switchNum;

        public int getEnable() {
            return enable;
        }

        public int getRoom() {
            return room;
        }

        public int getSwitchNum() {
            return switchNum;
        }
    }
}
