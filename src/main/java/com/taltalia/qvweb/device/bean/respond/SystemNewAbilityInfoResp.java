/*
 * Parses a system ability envelope down to body, content, system, ability, then turns the alarm
 * branch into a QvDeviceAbilityInfo. Ability also exposes alarmLink masks, optional msk3 and msk4
 * flags, record stream data and talk values, kept as strings and reached only through getters.
 * Every element is optional, so absent levels read as null and absent int counts as 0. With strict
 * false, elements with no matching field are ignored rather than rejected.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class SystemNewAbilityInfoResp {

    /**
     * A missing <body> leaves this null and makes the converter return null.
     */
    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Returns null when content, system or ability is missing. The alarm counts come from the alarm
     * element and each event flag is set when its value is "1".
     */
    public QvDeviceAbilityInfo convertToQvDeviceAbilityInfo() {
        // Evaluates left to right and stops at the first missing level, so no getter runs on null.
        if (body == null || body.getContent() == null || body.getContent().getSystem() == null
                || body.getContent().getSystem().getAbility() == null) {
            return null;
        }
        Ability.Alarm alarm = body.getContent().getSystem().getAbility().getAlarm();
        // Returns a wrapper around null rather than null, keeping "no alarm element" distinct from
        // "no ability element".
        if (alarm == null) {
            return new QvDeviceAbilityInfo(null);
        }
        // Counts come straight from the int fields; an absent alarmIn or alarmOut becomes 0.
        QvDeviceAbilityInfo.Alarm info = new QvDeviceAbilityInfo.Alarm(alarm.getAlarmIn(), alarm.getAlarmOut());
        Ability.Alarm.AlarmAbility flags = alarm.getAlarmAbility();
        // With no alarmAbility element the setters are skipped and the Alarm's starting flag
        // values remain.
        if (flags != null) {
            // Only the exact text "1" sets a flag; for example "1" gives true, and "yes", "0" or a
            // missing element give false.
            info.setMotionDetection("1".equals(flags.getMotionDetection()));
            info.setVideoLost("1".equals(flags.getVideoLost()));
            info.setVideoShelter("1".equals(flags.getVideoShelter()));
            info.setLineCrossing("1".equals(flags.getLineCrossing()));
            info.setAreaIntrusion("1".equals(flags.getAreaIntrusion()));
            info.setRegionEntrance("1".equals(flags.getRegionEntrance()));
            info.setRegionExiting("1".equals(flags.getRegionExiting()));
        }
        return new QvDeviceAbilityInfo(info);
    }

    @Root(name = "ability", strict = false)
    public static class Ability {

        @Element(required = false)
        private Alarm alarm;

        @Element(required = false)
        private AlarmLink alarmLink;

        @Element(required = false)
        private Optional optional;

        @Element(required = false)
        private Record record;

        @Element(required = false)
        private Talk talk;

        public Alarm getAlarm() {
            return alarm;
        }

        public AlarmLink getAlarmLink() {
            return alarmLink;
        }

        public Optional getOptional() {
            return optional;
        }

        public Record getRecord() {
            return record;
        }

        public Talk getTalk() {
            return talk;
        }

        @Root(name = "alarm", strict = false)
        public static class Alarm {

            @Element(required = false)
            private AlarmAbility alarmAbility;

            /**
             * Primitive count read from <alarmIn>; missing means 0.
             */
            @Element(required = false)
            private int alarmIn;

            @Element(required = false)
            private int alarmOut;

            public AlarmAbility getAlarmAbility() {
                return alarmAbility;
            }

            public int getAlarmIn() {
                return alarmIn;
            }

            public int getAlarmOut() {
                return alarmOut;
            }

            @Root(name = "alarmAbility", strict = false)
            public static class AlarmAbility {

                /**
                 * Text read from alarmAbility's own alarmIn element, distinct from the int count
                 * on Alarm.
                 */
                @Element(required = false)
                private String alarmIn;

                @Element(required = false)
                private String areaIntrusion;

                @Element(required = false)
                private String lineCrossing;

                @Element(required = false)
                private String motionDetection;

                @Element(required = false)
                private String regionEntrance;

                @Element(required = false)
                private String regionExiting;

                @Element(required = false)
                private String videoLost;

                @Element(required = false)
                private String videoShelter;

                public String getAlarmIn() {
                    return alarmIn;
                }

                public String getAreaIntrusion() {
                    return areaIntrusion;
                }

                public String getLineCrossing() {
                    return lineCrossing;
                }

                public String getMotionDetection() {
                    return motionDetection;
                }

                public String getRegionEntrance() {
                    return regionEntrance;
                }

                public String getRegionExiting() {
                    return regionExiting;
                }

                public String getVideoLost() {
                    return videoLost;
                }

                public String getVideoShelter() {
                    return videoShelter;
                }
            }
        }

        @Root(name = "record", strict = false)
        public static class Record {

            @Element(required = false)
            private RecStreamType recStreamType;

            public RecStreamType getRecStreamType() {
                return recStreamType;
            }

            @Root(name = "recStreamType", strict = false)
            public static class RecStreamType {

                /**
                 * Element name is the field name ability_mutex, underscore included.
                 */
                @Element(required = false)
                private String ability_mutex;

                public String getAbility_mutex() {
                    return ability_mutex;
                }
            }
        }
    }

    /**
     * Lives at the outer level but is only reached via Ability.alarmLink.
     */
    @Root(name = "alarmLink", strict = false)
    public static class AlarmLink {

        @Element(required = false)
        private ActionMask actionMask;

        public ActionMask getActionMask() {
            return actionMask;
        }

        @Root(name = "actionMask", strict = false)
        public static class ActionMask {

            @Element(required = false)
            private String alarmOut;

            @Element(required = false)
            private String smartLight;

            public String getAlarmOut() {
                return alarmOut;
            }

            public String getSmartLight() {
                return smartLight;
            }
        }
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * Primitive int: absent and explicit 0 both read as 0, and the converter ignores it.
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
            private System system;

            public System getSystem() {
                return system;
            }

            /**
             * Shadows java.lang.System within Content, so a bare System there refers to this
             * class.
             */
            @Root(name = "system", strict = false)
            public static class System {

                @Element(required = false)
                private Ability ability;

                public Ability getAbility() {
                    return ability;
                }
            }
        }
    }

    /**
     * Read from the <msk3> element through the Optional field of that name.
     */
    @Root(name = "msk3", strict = false)
    public static class Msk3 {

        @Element(required = false)
        private String ability_backward;

        @Element(required = false)
        private String ability_zerochannelpreview;

        public String getAbility_backward() {
            return ability_backward;
        }

        public String getAbility_zerochannelpreview() {
            return ability_zerochannelpreview;
        }
    }

    @Root(name = "msk4", strict = false)
    public static class Msk4 {

        @Element(required = false)
        private String ability_cli2ipc;

        public String getAbility_cli2ipc() {
            return ability_cli2ipc;
        }
    }

    @Root(name = "optional", strict = false)
    public static class Optional {

        /**
         * Field names msk3 and msk4 are the element names matched, so elements with other names
         * are skipped.
         */
        @Element(required = false)
        private Msk3 msk3;

        @Element(required = false)
        private Msk4 msk4;

        public Msk3 getMsk3() {
            return msk3;
        }

        public Msk4 getMsk4() {
            return msk4;
        }
    }

    /**
     * Both talk values stay as raw text.
     */
    @Root(name = "talk", strict = false)
    public static class Talk {

        @Element(required = false)
        private String talkIn;

        @Element(required = false)
        private String talkOut;

        public String getTalkIn() {
            return talkIn;
        }

        public String getTalkOut() {
            return talkOut;
        }
    }
}
