/*
 * Maps an envelope → body → content reply through Simple XML annotations. The content carries an
 * optional guardpositionid and a presetlist of preset entries, each with presetid and presetname
 * strings. body is required, everything under it is optional, and unknown elements are skipped
 * because strict = false.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetPTZPresetResp {

    /**
     * Required, because required = false is absent, so a reply without a body element fails to
     * deserialize instead of leaving this null.
     */
    @Element
    private Body body;
    public GetPTZPresetResp(){}

    public GetPTZPresetResp(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }
    public void setBody(Body body) {
        this.body = body;
    }

    @Root(name = "body",strict = false)
    public static class Body {

        /**
         * A missing error element leaves 0, indistinguishable from an explicit 0.
         */
        @Element(name="error",required = false)
        private int error;

        @Element(name = "content",required = false)
        private Content content;

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }

        public Body(){}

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



    @Root(name="content",strict = false)
    public static class Content{

        /**
         * Declared as Integer rather than int, so an absent guardpositionid stays null and can be
         * told apart from a real 0.
         */
        @Element(name="guardpositionid",required = false)
        private Integer guardpositionid;

        @Element(name="presetlist",required = false)
        private Presetlist presetList;

        public Content(Presetlist presetList) {
            this.presetList = presetList;
        }

        public Content(){}
        public Integer getGuardpositionid() {
            return guardpositionid;
        }

        public Presetlist getPresetList() {
            return presetList;
        }

        public void setGuardpositionid(Integer guardpositionid) {
            this.guardpositionid = guardpositionid;
        }

        public void setPresetList(Presetlist presetList) {
            this.presetList = presetList;
        }
    }




    @Root(name = "presetlist",strict = false)
    public static class Presetlist{
        /**
         * Starts as an empty list, so a Presetlist made with the no-argument constructor returns
         * an empty list rather than null. inline = true reads each preset element directly under
         * presetlist.
         */
        @ElementList(name = "preset",inline = true,required = false)
        private List<Preset> presetsList = new ArrayList<>();

        /**
         * Stores the given list as is, so passing null makes getPresetsList() return null despite
         * the field's initializer.
         */
        public Presetlist(List<Preset> presetsList) {
            this.presetsList = presetsList;
        }

        public Presetlist() {
        }

        public List<Preset> getPresetsList() {
            return presetsList;
        }

        public void setPresetsList(List<Preset> presetsList) {
            this.presetsList = presetsList;
        }
    }



    @Root(name = "preset",strict = false)
    public static class Preset{

        /**
         * Preset ids stay strings, and no numeric parsing happens here. Either field is null when
         * its element is missing.
         */
        @Element(name="presetid",required = false)
        private String presetId;

        @Element(name="presetname",required = false)
        private String presetName;

        public Preset(){

        }
        public Preset(String presetId, String presetName) {
            this.presetId = presetId;
            this.presetName = presetName;
        }

        public String getPresetId() {
            return presetId;
        }

        public String getPresetName() {
            return presetName;
        }

        public void setPresetId(String presetId) {
            this.presetId = presetId;
        }

        public void setPresetName(String presetName) {
            this.presetName = presetName;
        }
    }

}
