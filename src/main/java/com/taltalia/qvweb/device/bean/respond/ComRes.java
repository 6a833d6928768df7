/*
 * Maps an XML reply shaped as envelope, body and content onto read-only objects through Simple XML
 * annotations. The parser fills the private fields reflectively, and callers only read them
 * through getters: getBody(), then getContent(), then a plain string or one wrapper such as
 * getMirror().getValue(). Every element is optional and strict=false skips tags with no matching
 * field. Any level of that chain can therefore be null, so each step needs a null check.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class ComRes {

    /**
     * The tag name comes from the field name, so the child must be literally <body>; a reply
     * without it leaves this null.
     */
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
         * Primitive int: a missing <error> reads as 0, the same as an explicit 0, so 0 alone does
         * not prove the tag was sent.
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

            /**
             * Plain text fields keep the element's raw string; bitratelist is not split into items
             * here.
             */
            @Element(required = false)
            private String bitratelist;

            @Element(required = false)
            private String formatting;

            /**
             * Mirror, Rotate and Vionoff each wrap one <value> child, so
             * <mirror><value>1</value></mirror> yields getMirror().getValue() equal to the text
             * "1", unparsed.
             */
            @Element(required = false)
            private Mirror mirror;

            @Element(required = false)
            private String presetId;

            @Element(required = false)
            private String qrCode;

            /**
             * Record and ResetCode nest their text one level deeper, under <id> and <code>
             * respectively.
             */
            @Element(required = false)
            private Record record;

            @Element(required = false)
            private ResetCode resetCode;

            @Element(required = false)
            private Rotate rotate;

            @Element(required = false)
            private Vionoff vionoff;

            public String getBitratelist() {
                return bitratelist;
            }

            public String getFormatting() {
                return formatting;
            }

            public Mirror getMirror() {
                return mirror;
            }

            public String getPresetId() {
                return presetId;
            }

            public String getQrCode() {
                return qrCode;
            }

            public Record getRecord() {
                return record;
            }

            public ResetCode getResetCode() {
                return resetCode;
            }

            public Rotate getRotate() {
                return rotate;
            }

            public Vionoff getVionoff() {
                return vionoff;
            }

            @Root(name = "mirror", strict = false)
            public static class Mirror {

                @Element(required = false)
                private String value;

                public String getValue() {
                    return value;
                }
            }

            @Root(name = "record", strict = false)
            public static class Record {

                @Element(required = false)
                private String id;

                public String getId() {
                    return id;
                }
            }

            @Root(name = "resetCode", strict = false)
            public static class ResetCode {

                @Element(required = false)
                private String code;

                public String getCode() {
                    return code;
                }
            }

            @Root(name = "rotate", strict = false)
            public static class Rotate {

                @Element(required = false)
                private String value;

                public String getValue() {
                    return value;
                }
            }

            @Root(name = "vionoff", strict = false)
            public static class Vionoff {

                @Element(required = false)
                private String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
