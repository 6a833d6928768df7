/*
 * Builds a content XML body with an optional position that holds a step number and a value string,
 * mapped with Simple XML.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetPanTiltControlContent {

    @Element(required = false)
    private Position position;

    public SetPanTiltControlContent() {
    }

    public SetPanTiltControlContent(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * Strict by default, like the content root, so unknown children under position make reading
     * fail.
     */
    @Root(name = "position")
    public static class Position {

        public Position() {
        }

        /**
         * Leaves step null, so writing yields a position with only a value element.
         */
        public Position(String value) {
            this.value = value;
        }

        /**
         * A boxed Integer lets step be absent: null is omitted on write rather than written as 0.
         */
        @Element(name = "step", required = false)
        private Integer step;
        @Element(name = "value", required = false)
        private String value;

        public Integer getStep() {
            return step;
        }

        public String getValue() {
            return value;
        }

        public void setStep(Integer step) {
            this.step = step;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
