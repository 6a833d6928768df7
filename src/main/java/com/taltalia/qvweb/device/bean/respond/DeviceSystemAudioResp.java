/*
 * Maps the device's XML reply about audio capability to nested objects: envelope, body, content,
 * sys, ability, option, msk0, ending in a single audioset number. Callers walk the getters down
 * from getBody(). Every level is optional, so each getter can return null when its element is
 * missing, and each step must be null-checked before going deeper. Because the roots are not
 * strict, unknown sibling elements at any level are skipped rather than failing the parse.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceSystemAudioResp {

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
         * A primitive int stays 0 when the error element is missing, so a missing code and a
         * reported 0 look the same to callers.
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
            private Sys sys;

            public Sys getSys() {
                return sys;
            }

            @Root(name = "sys", strict = false)
            public static class Sys {

                @Element(required = false)
                private Ability ability;

                public Ability getAbility() {
                    return ability;
                }

                @Root(name = "ability", strict = false)
                public static class Ability {

                    @Element(required = false)
                    private Option option;

                    public Option getOption() {
                        return option;
                    }

                    @Root(name = "option", strict = false)
                    public static class Option {

                        @Element(required = false)
                        private Msk0 msk0;

                        public Msk0 getMsk0() {
                            return msk0;
                        }

                        @Root(name = "msk0", strict = false)
                        public static class Msk0 {

                            /**
                             * This is also primitive, so an msk0 element without audioset gives 0,
                             * not null. A null from getMsk0() is the only sign that the whole
                             * branch was missing.
                             */
                            @Element(required = false)
                            private int audioset;

                            public int getAudioset() {
                                return audioset;
                            }
                        }
                    }
                }
            }
        }
    }
}
