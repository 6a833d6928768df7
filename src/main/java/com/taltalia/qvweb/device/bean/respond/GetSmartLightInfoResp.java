/*
 * Binds the smart light reply: envelope, body with an error code, then content holding a light
 * count, a room number and a list of per-light entries with name, number and state. Numeric
 * elements are primitives, so absent ones read as 0, while a missing list leaves null.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetSmartLightInfoResp {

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
         * Stays 0 when the reply has no error element.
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

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * Taken as given; nothing here checks it against the size of the list.
         */
        @Element(required = false)
        private int lightNum;

        /**
         * Inline list matched on list elements directly inside content, each becoming a LightInfo;
         * the lightInfo root name on the type is not used in matching.
         */
        @ElementList(entry = "list", inline = true, required = false)
        private List<GetSmartLightInfoResp.LightInfo> list;

        @Element(required = false)
        private int room;

        public int getLightNum() {
            return lightNum;
        }

        public List<GetSmartLightInfoResp.LightInfo> getList() {
            return list;
        }

        public int getRoom() {
            return room;
        }
    }

    @Root(name = "lightInfo", strict = false)
    public static class LightInfo {

        @Element(required = false)
        private String name;

        /**
         * Absent reads as 0.
         */
        @Element(required = false)
        private int num;

        /**
         * Held as a long, so the state element may carry values beyond the int range; absent reads
         * as 0.
         */
        @Element(required = false)
        private long state;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public long getState() {
            return state;
        }
    }
}
