/*
 * Maps an XML reply shaped envelope → body → content → ability onto plain Java objects through
 * Simple XML annotations. A caller deserializes it with a Simple XML Persister and then walks
 * getBody().getContent().getAbility() to read one int per ability child element, with Body also
 * carrying an error int beside content. Every class is read leniently. strict = false drops
 * elements that have no matching field, and required = false leaves an absent child at its Java
 * default: 0 for ints, null for objects. So after a parse, content and ability can each be null
 * and must be checked before the next getter in the chain.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip envelope children that have no matching field instead of
 * throwing, so extra elements in the reply do not stop it from being read.
 */
@Root(name = "envelope", strict = false)
public class GetDeviceAlarmAbilityByCgiResp {
    /**
     * This element has no required = false, so Simple XML treats body as mandatory: an envelope
     * with no body element fails to deserialize rather than yielding a null body. With no name
     * given, the element name is taken from the field name.
     */
    @Element private Body body;

    /**
     * Builds a response directly from an existing Body. The parameter carries no Simple XML
     * annotation, so the parser does not read through this constructor.
     */
    public GetDeviceAlarmAbilityByCgiResp(Body body) {
        this.body = body;
    }

    /**
     * Simple XML creates the object through this constructor and then fills body by reflection.
     * Because another constructor is declared, Java adds no implicit one, and removing this one
     * would make deserialization fail.
     */
    public GetDeviceAlarmAbilityByCgiResp(){}

    /**
     * Non-null after a successful parse, because body is required. Null only on an instance made
     * with the no-argument constructor and never given a body.
     */
    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Holds a status code and the payload side by side. Callers are expected to look at error
     * before trusting content.
     */
    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * A missing error element leaves 0, the same value as an explicit <error>0</error>. A
         * caller testing error == 0 therefore treats an absent code as success.
         */
        @Element(name = "error", required = false)
        private int error;
        /**
         * Null when the reply has no content element, which is also the usual shape when error is
         * non-zero. Check it before calling getAbility().
         */
        @Element(name = "content", required = false)
        private Content content;

        /**
         * Builds a Body by hand from a code and a content object; parsing does not use it because
         * the parameters are unannotated.
         */
        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }

        /**
         * Required by Simple XML for the same reason as the outer no-argument constructor, since a
         * second constructor exists.
         */
        public Body(){}

        public Content getContent() {
            return content;
        }

        /**
         * Returns 0 both for an explicit 0 and for a missing error element, so 0 alone does not
         * prove the element was sent.
         */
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

    /**
     * A flat set of int values, one per child element of ability, all optional, so a reply naming
     * only some elements leaves the rest at 0. For example,
     * <ability><videolost>1</videolost></ability> gives getVideoLost() == 1 and 0 from every other
     * getter. Text that is not a valid int makes the whole parse fail.
     */
    @Root(name = "ability", strict = false)
    public static class Ability {
        /**
         * Only the name string in each annotation is matched against the XML. Renaming a Java
         * field leaves parsing unchanged, but editing the string changes which element fills it.
         */
        @Element(name = "vehc_detection", required = false)
        private int vehcDetection;

        /**
         * This field and lpr_suc_rec keep the element's underscore spelling as the Java name, and
         * their accessors follow it, as in getLpr_str_plate.
         */
        @Element(name = "lpr_str_plate", required = false)
        private int lpr_str_plate;

        @Element(name = "lpr_suc_rec", required = false)
        private int lpr_suc_rec;

        /**
         * Accessors here only copy the int in and out, with no range check, so any int the reply
         * carries, negatives included, passes through unchanged.
         */
        public int getLpr_str_plate() {
            return lpr_str_plate;
        }

        public void setLpr_str_plate(int lpr_str_plate) {
            this.lpr_str_plate = lpr_str_plate;
        }

        public int getLpr_suc_rec() {
            return lpr_suc_rec;
        }

        public void setLpr_suc_rec(int lpr_suc_rec) {
            this.lpr_suc_rec = lpr_suc_rec;
        }

        @Element(name = "no_space", required = false)
        private int no_space;

        @Element(name = "ip_conflict", required = false)
        private int ip_conflict;

        /**
         * Element names are matched exactly as written, case included, so this field reads only an
         * element spelled isTrueN.
         */
        @Element(name = "isTrueN", required = false)
        private int isTrueN;

        @Element(name = "defocus", required = false)
        private int defocus;

        public int getDefocus() {
            return defocus;
        }

        public void setDefocus(int defocus) {
            this.defocus = defocus;
        }

        public int getIsTrueN() {
            return isTrueN;
        }

        public void setIsTrueN(int isTrueN) {
            this.isTrueN = isTrueN;
        }

        /**
         * The audio_detection, audio_up and audio_down elements map to underscore-named fields.
         * The accessor pair for audio_detection is spelled getAudiodetection and
         * setAudiodetection.
         */
        @Element(name = "audio_detection", required = false)
        private int audio_detection;

        @Element(name = "audio_up", required = false)
        private int audio_up;

        @Element(name = "audio_down", required = false)
        private int audio_down;

        /**
         * The lpr_ elements here and near the top of the class are independent fields. Each one
         * defaults to 0 on its own when its element is missing.
         */
        @Element(name = "lpr_detection", required = false)
        private int lpr_detection;

        @Element(name = "lpr_general", required = false)
        private int lpr_general;

        @Element(name = "lpr_allowlist", required = false)
        private int lpr_allowlist;

        @Element(name = "lpr_blocklist", required = false)
        private int lpr_blocklist;

        public int getNo_space() {
            return no_space;
        }

        public void setNo_space(int no_space) {
            this.no_space = no_space;
        }

        public int getLpr_blocklist() {
            return lpr_blocklist;
        }

        public void setLpr_blocklist(int lpr_blocklist) {
            this.lpr_blocklist = lpr_blocklist;
        }

        public int getLpr_allowlist() {
            return lpr_allowlist;
        }

        public void setLpr_allowlist(int lpr_allowlist) {
            this.lpr_allowlist = lpr_allowlist;
        }

        public int getLpr_general() {
            return lpr_general;
        }

        public void setLpr_general(int lpr_general) {
            this.lpr_general = lpr_general;
        }

        public int getLpr_detection() {
            return lpr_detection;
        }

        public void setLpr_detection(int lpr_detection) {
            this.lpr_detection = lpr_detection;
        }

        public int getAudio_down() {
            return audio_down;
        }

        public void setAudio_down(int audio_down) {
            this.audio_down = audio_down;
        }

        public int getAudio_up() {
            return audio_up;
        }

        public void setAudio_up(int audio_up) {
            this.audio_up = audio_up;
        }

        /**
         * The accessor name drops the underscore that the field and the neighbouring audio_up and
         * audio_down accessors keep, so callers reach this value only through getAudiodetection.
         */
        public int getAudiodetection() {
            return audio_detection;
        }

        public void setAudiodetection(int audio_detection) {
            this.audio_detection = audio_detection;
        }

        /**
         * Matched only against an element spelled SMART in upper case, exactly as written in the
         * annotation.
         */
        @Element(name = "SMART", required = false)
        private int SMART;

        public int getSMART() {
            return SMART;
        }

        public void setSMART(int SMART) {
            this.SMART = SMART;
        }

        /**
         * From here on, fields mostly use camelCase Java names for underscore or run-together
         * element names. For example, videolost fills videoLost and area_move fills areaMove,
         * while a few fields such as ipc_alarm_input keep the element's spelling.
         */
        @Element(name = "ipc_alarm_input", required = false)
        private int ipc_alarm_input;

        @Element(name = "videolost", required = false)
        private int videoLost;

        @Element(name = "videoshelter", required = false)
        private int videoShelter;

        @Element(name = "area_move", required = false)
        private int areaMove;

        @Element(name = "area_lose", required = false)
        private int areaLose;

        @Element(name = "area_crowd", required = false)
        private int areaCrowd;

        @Element(name = "area_left", required = false)
        private int areaLeft;

        @Element(name = "area_wander", required = false)
        private int areaWander;

        @Element(name = "modbus", required = false)
        private int modbus;

        @Element(name = "peoplecounting", required = false)
        private int peoplecounting;

        @Element(name = "appeventnetabort", required = false)
        private int appeventnetabort;

        @Element(name = "motiondetection", required = false)
        private int motionDetection;

        @Element(name = "hard_disk_error", required = false)
        private int hardDiskError;

        @Element(name = "no_recordable", required = false)
        private int noRecordable;

        @Element(name = "sensor", required = false)
        private int sensor;

        @Element(name = "peds_detection", required = false)
        private int pedsDetection;

        @Element(name = "suddenscene_change", required = false)
        private int suddenSceneChange;

        @Element(name = "smd_vehc", required = false)
        private int smdVehc;

        @Element(name = "smd_peds", required = false)
        private int smdPeds;

        @Element(name = "smd_bike", required = false)
        private int smdBike;

        @Element(name = "area_park", required = false)
        private int areaPark;

        @Element(name = "face_detect", required = false)
        private int faceDetect;

        @Element(name = "cross_line", required = false)
        private int crossLine;

        /**
         * line_cross_count and area_crowd_ex keep the element's spelling as the Java name, and
         * their accessors follow it, so the getters are getLine_cross_count and getArea_crowd_ex.
         */
        @Element(name = "line_cross_count", required = false)
        private int line_cross_count;

        /**
         * area_crowd_ex is a separate element from area_crowd. Each fills its own field, and
         * either can be present without the other.
         */
        @Element(name = "area_crowd_ex", required = false)
        private int area_crowd_ex;

        @Element(name = "area_intrusion", required = false)
        private int areaIntrusion;

        @Element(name = "audio_exception", required = false)
        private int audioException;

        @Element(name = "area_in", required = false)
        private int areaIn;

        @Element(name = "area_out", required = false)
        private int areaOut;

        /**
         * The pp elements form three groups, one each for the vehc, peds and bike suffixes. Each
         * group has crossline, areaintrusion, areain and areaout, giving twelve independent
         * values.
         */
        @Element(name = "ppcrossline_vehc", required = false)
        private int ppCrossLineVehc;

        @Element(name = "ppareaintrusion_vehc", required = false)
        private int ppAreaIntrusionVehc;

        @Element(name = "ppareain_vehc", required = false)
        private int ppAreaInVehc;

        @Element(name = "ppareaout_vehc", required = false)
        private int ppAreaOutVehc;

        @Element(name = "ppcrossline_peds", required = false)
        private int ppCrossLinePeds;

        @Element(name = "ppareaintrusion_peds", required = false)
        private int ppAreaIntrusionPeds;

        @Element(name = "ppareain_peds", required = false)
        private int ppAreaInPeds;

        @Element(name = "ppareaout_peds", required = false)
        private int ppAreaOutPeds;

        /**
         * The bike group keeps the underscore element names in Java, unlike the vehc and peds
         * groups, and its accessors match, as in getPpcrossline_bike.
         */
        @Element(name = "ppcrossline_bike", required = false)
        private int ppcrossline_bike;

        @Element(name = "ppareaintrusion_bike", required = false)
        private int ppareaintrusion_bike;

        @Element(name = "ppareain_bike", required = false)
        private int ppareain_bike;

        @Element(name = "ppareaout_bike", required = false)
        private int ppareaout_bike;

        /**
         * These getters and setters are plain copies of the int fields; nothing is derived or
         * validated.
         */
        public int getAreaCrowd() {
            return areaCrowd;
        }

        public void setAreaCrowd(int areaCrowd) {
            this.areaCrowd = areaCrowd;
        }

        public int getAreaMove() {
            return areaMove;
        }

        public void setAreaMove(int areaMove) {
            this.areaMove = areaMove;
        }

        public int getVehcDetection() {
            return vehcDetection;
        }

        public void setVehcDetection(int vehcDetection) {
            this.vehcDetection = vehcDetection;
        }

        public int getVideoLost() {
            return videoLost;
        }

        public void setVideoLost(int videoLost) {
            this.videoLost = videoLost;
        }

        public int getVideoShelter() {
            return videoShelter;
        }

        public void setVideoShelter(int videoShelter) {
            this.videoShelter = videoShelter;
        }

        public int getAreaLose() {
            return areaLose;
        }

        public void setAreaLose(int areaLose) {
            this.areaLose = areaLose;
        }

        public int getAreaLeft() {
            return areaLeft;
        }

        public void setAreaLeft(int areaLeft) {
            this.areaLeft = areaLeft;
        }

        public int getAreaWander() {
            return areaWander;
        }

        public void setAreaWander(int areaWander) {
            this.areaWander = areaWander;
        }

        public int getModbus() {
            return modbus;
        }

        public void setModbus(int modbus) {
            this.modbus = modbus;
        }

        public int getPeoplecounting() {
            return peoplecounting;
        }

        public void setPeoplecounting(int peoplecounting) {
            this.peoplecounting = peoplecounting;
        }

        public int getAppeventnetabort() {
            return appeventnetabort;
        }

        public void setAppeventnetabort(int appeventnetabort) {
            this.appeventnetabort = appeventnetabort;
        }

        public int getMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(int motionDetection) {
            this.motionDetection = motionDetection;
        }

        public int getHardDiskError() {
            return hardDiskError;
        }

        public void setHardDiskError(int hardDiskError) {
            this.hardDiskError = hardDiskError;
        }

        public int getNoRecordable() {
            return noRecordable;
        }

        public void setNoRecordable(int noRecordable) {
            this.noRecordable = noRecordable;
        }

        public int getSensor() {
            return sensor;
        }

        public void setSensor(int sensor) {
            this.sensor = sensor;
        }

        public int getPedsDetection() {
            return pedsDetection;
        }

        public void setPedsDetection(int pedsDetection) {
            this.pedsDetection = pedsDetection;
        }

        public int getSuddenSceneChange() {
            return suddenSceneChange;
        }

        public void setSuddenSceneChange(int suddenSceneChange) {
            this.suddenSceneChange = suddenSceneChange;
        }

        public int getSmdVehc() {
            return smdVehc;
        }

        public void setSmdVehc(int smdVehc) {
            this.smdVehc = smdVehc;
        }

        public int getSmdPeds() {
            return smdPeds;
        }

        public void setSmdPeds(int smdPeds) {
            this.smdPeds = smdPeds;
        }

        public int getSmdBike() {
            return smdBike;
        }

        public void setSmdBike(int smdBike) {
            this.smdBike = smdBike;
        }

        public int getAreaPark() {
            return areaPark;
        }

        public void setAreaPark(int areaPark) {
            this.areaPark = areaPark;
        }

        public int getFaceDetect() {
            return faceDetect;
        }

        public void setFaceDetect(int faceDetect) {
            this.faceDetect = faceDetect;
        }

        public int getCrossLine() {
            return crossLine;
        }

        public void setCrossLine(int crossLine) {
            this.crossLine = crossLine;
        }

        public int getLine_cross_count() {
            return line_cross_count;
        }

        public void setLine_cross_count(int line_cross_count) {
            this.line_cross_count = line_cross_count;
        }

        public int getArea_crowd_ex() {
            return area_crowd_ex;
        }

        public void setArea_crowd_ex(int area_crowd_ex) {
            this.area_crowd_ex = area_crowd_ex;
        }

        public int getAreaIntrusion() {
            return areaIntrusion;
        }

        public void setAreaIntrusion(int areaIntrusion) {
            this.areaIntrusion = areaIntrusion;
        }

        public int getAudioException() {
            return audioException;
        }

        public void setAudioException(int audioException) {
            this.audioException = audioException;
        }

        public int getAreaIn() {
            return areaIn;
        }

        public void setAreaIn(int areaIn) {
            this.areaIn = areaIn;
        }

        public int getAreaOut() {
            return areaOut;
        }

        public void setAreaOut(int areaOut) {
            this.areaOut = areaOut;
        }

        public int getPpCrossLineVehc() {
            return ppCrossLineVehc;
        }

        public void setPpCrossLineVehc(int ppCrossLineVehc) {
            this.ppCrossLineVehc = ppCrossLineVehc;
        }

        public int getPpAreaIntrusionVehc() {
            return ppAreaIntrusionVehc;
        }

        public void setPpAreaIntrusionVehc(int ppAreaIntrusionVehc) {
            this.ppAreaIntrusionVehc = ppAreaIntrusionVehc;
        }

        public int getPpAreaInVehc() {
            return ppAreaInVehc;
        }

        public void setPpAreaInVehc(int ppAreaInVehc) {
            this.ppAreaInVehc = ppAreaInVehc;
        }

        public int getPpAreaOutVehc() {
            return ppAreaOutVehc;
        }

        public void setPpAreaOutVehc(int ppAreaOutVehc) {
            this.ppAreaOutVehc = ppAreaOutVehc;
        }

        public int getPpCrossLinePeds() {
            return ppCrossLinePeds;
        }

        public void setPpCrossLinePeds(int ppCrossLinePeds) {
            this.ppCrossLinePeds = ppCrossLinePeds;
        }

        public int getPpAreaIntrusionPeds() {
            return ppAreaIntrusionPeds;
        }

        public void setPpAreaIntrusionPeds(int ppAreaIntrusionPeds) {
            this.ppAreaIntrusionPeds = ppAreaIntrusionPeds;
        }

        public int getPpAreaInPeds() {
            return ppAreaInPeds;
        }

        public void setPpAreaInPeds(int ppAreaInPeds) {
            this.ppAreaInPeds = ppAreaInPeds;
        }

        public int getPpAreaOutPeds() {
            return ppAreaOutPeds;
        }

        public void setPpAreaOutPeds(int ppAreaOutPeds) {
            this.ppAreaOutPeds = ppAreaOutPeds;
        }

        public int getPpcrossline_bike() {
            return ppcrossline_bike;
        }

        public void setPpcrossline_bike(int ppcrossline_bike) {
            this.ppcrossline_bike = ppcrossline_bike;
        }

        public int getPpareaintrusion_bike() {
            return ppareaintrusion_bike;
        }

        public void setPpareaintrusion_bike(int ppareaintrusion_bike) {
            this.ppareaintrusion_bike = ppareaintrusion_bike;
        }

        public int getPpareain_bike() {
            return ppareain_bike;
        }

        public void setPpareain_bike(int ppareain_bike) {
            this.ppareain_bike = ppareain_bike;
        }

        public int getPpareaout_bike() {
            return ppareaout_bike;
        }

        public void setPpareaout_bike(int ppareaout_bike) {
            this.ppareaout_bike = ppareaout_bike;
        }

        /**
         * ip_conflict and ipc_alarm_input are declared far above their accessors. Field order in
         * the class does not affect which element fills which field.
         */
        public int getIp_conflict() {
            return ip_conflict;
        }

        public void setIp_conflict(int ip_conflict) {
            this.ip_conflict = ip_conflict;
        }

        public int getIpc_alarm_input() {
            return ipc_alarm_input;
        }

        public void setIpc_alarm_input(int ipc_alarm_input) {
            this.ipc_alarm_input = ipc_alarm_input;
        }
    }

    /**
     * Wraps the ability element. It is declared beside Ability rather than inside Body, but only
     * the field types decide the tree shape.
     */
    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Null when content arrives without an ability element, so getAbility() must be checked
         * before any ability getter is called.
         */
        @Element(name = "ability", required = false)
        private Ability ability;


        /**
         * Builds a Content around an existing Ability; the unannotated parameter keeps the parser
         * from using it.
         */
        public Content(Ability ability) {
            this.ability = ability;
        }

        /**
         * Needed by Simple XML because a second constructor exists and no implicit default is
         * generated.
         */
        public Content(){}

        public Ability getAbility() {
            return ability;
        }

        public void setAbility(Ability ability) {
            this.ability = ability;
        }
    }
}
