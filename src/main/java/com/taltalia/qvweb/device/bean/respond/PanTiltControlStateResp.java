/*
 * Binds the device's XML reply to a pan-tilt state query into a tree of body, content, position
 * and per-axis value/range objects using Simple XML. The body's error code and content are
 * required elements, as are each position's pos_x, pos_y and step, while position itself is
 * optional. The paired constructors let the same tree be built directly in code.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class PanTiltControlStateResp {

    @Element
    private Body body;

    /**
     * No-argument constructor used by Simple XML to instantiate the class during deserialization.
     */
    public PanTiltControlStateResp() {

    }

    public PanTiltControlStateResp(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * Required, so a reply without content fails to parse even when error is nonzero.
         */
        @Element
        private Content content;

        @Element(name = "error")
        private int error;   // 错误码

        public Body() {
        }

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * Optional, so when the element is absent getPosition() returns null and callers must
         * check it before reading the axes.
         */
        @Element(required = false)
        private Position position;

        public Content() {

        }

        public Content(Position position) {
            this.position = position;
        }

        public Position getPosition() {
            return position;
        }

        public void setPosition(Position position) {
            this.position = position;
        }
    }

    @Root(name = "position", strict = false)
    public static class Position {
        @Element(name = "pos_x")
        private PositionX positionX;

        @Element(name = "pos_y")
        private PositionY positionY;

        /**
         * Required when parsed from XML, but boxed, so the two-argument constructor below leaves
         * it null.
         */
        @Element(name = "step")
        private Integer step;

        public Position() {
        }

        /**
         * Leaves step unset, so getStep() returns null for objects built this way.
         */
        public Position(PositionX positionX, PositionY positionY) {
            this.positionX = positionX;
            this.positionY = positionY;
        }


        public PositionX getPositionX() {
            return positionX;
        }

        public PositionY getPositionY() {
            return positionY;
        }

        public Integer getStep() {
            return step;
        }

        public void setPositionX(PositionX positionX) {
            this.positionX = positionX;
        }

        public void setPositionY(PositionY positionY) {
            this.positionY = positionY;
        }

        public void setStep(Integer step) {
            this.step = step;
        }
    }

    @Root(name = "pos_x", strict = false)
    public static class PositionX {
        /**
         * Both range and value are required; range stays text, while value must parse as an int.
         */
        @Element
        private String range;
        @Element
        private int value;

        public PositionX() {
        }

        public PositionX(int value, String range) {
            this.value = value;
            this.range = range;
        }

        public String getRange() {
            return range;
        }

        public int getValue() {
            return value;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    @Root(name = "pox_y", strict = false)
    public static class PositionY {
        @Element
        private String range;
        @Element
        private int value;

        public PositionY() {
        }

        /**
         * Takes value before range, the reverse of the field order; PositionX's constructor uses
         * the same order.
         */
        public PositionY(int value, String range) {
            this.value = value;
            this.range = range;
        }

        public String getRange() {
            return range;
        }

        public int getValue() {
            return value;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

}
