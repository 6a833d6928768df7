/*
 * Describes a reply that lists devices together with their sub-devices, as a tree of Gson-bound
 * beans. Each device entry holds its duid, a share-access flag, a profile of channel and
 * sub-device catalogs, and the list of sub-devices. Hyphenated keys are mapped with
 * @SerializedName, and fields without the annotation bind by their Java name under Gson's default
 * naming. SubdevlistBean mixes nullable Integer fields with int fields that have initial values.
 * Several of its String getters turn null into an empty string and keep it, so reading a bean
 * changes what it would serialize to afterwards.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

public class GetSubDeviceListResp extends UserAuthComResp {

    /**
     * A list with one entry per device, and null if the key is absent, so check it before
     * iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One device in the reply, with duid identifying it, profile summarizing its catalogs and
     * sub-devlist listing its sub-devices; the sample above shows is-share-access as 1.
     */
    public static class ContentBean {
        /**
         * is-share-access : 1
         * profile : {"chns":{"ability":{"switchdirectly":0},"catalogs":[{"total":2,"type":"h264"}],"total":2},"subs":{"catalogs":[{"area-num":0,"enable":1,"mode":0,"total":0,"type":"tam"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"arm"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"dio"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"pir"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"door"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"siren"}],"total":0}}
         */

        private String duid;
        /**
         * An int, so an absent is-share-access reads as 0.
         */
        @SerializedName("is-share-access")
        private int isShareAccess;
        private ProfileBean profile;
        /**
         * Bound through the annotation to the key sub-devlist, so the Java field can be renamed
         * freely, but the annotated key must match the server's key exactly.
         */
        @SerializedName("sub-devlist")
        private List<SubdevlistBean> subdevlist;

        public String getDuid() {
            return duid;
        }

        public int getIsShareAccess() {
            return isShareAccess;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public List<SubdevlistBean> getSubdevlist() {
            return subdevlist;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }

        public void setIsShareAccess(int isShareAccess) {
            this.isShareAccess = isShareAccess;
        }

        public void setProfile(ProfileBean profile) {
            this.profile = profile;
        }

        public void setSubdevlist(List<SubdevlistBean> subdevlist) {
            this.subdevlist = subdevlist;
        }

        /**
         * Two independent halves: chns covers channels and subs covers sub-device catalogs, and
         * either one is null when its key is missing.
         */
        public static class ProfileBean {
            /**
             * chns : {"ability":{"switchdirectly":0},"catalogs":[{"total":2,"type":"h264"}],"total":2}
             * subs : {"catalogs":[{"area-num":0,"enable":1,"mode":0,"total":0,"type":"tam"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"arm"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"dio"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"pir"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"door"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"siren"}],"total":0}
             */

            private ChnsBean chns;
            private SubsBean subs;

            public ChnsBean getChns() {
                return chns;
            }

            public SubsBean getSubs() {
                return subs;
            }

            public void setChns(ChnsBean chns) {
                this.chns = chns;
            }

            public void setSubs(SubsBean subs) {
                this.subs = subs;
            }

            /**
             * In the sample, ability has switchdirectly 0, there is one h264 catalog with total 2,
             * and total is 2.
             */
            public static class ChnsBean {
                /**
                 * ability : {"switchdirectly":0}
                 * catalogs : [{"total":2,"type":"h264"}]
                 * total : 2
                 */

                private AbilityBean ability;
                private List<CatalogsBean> catalogs;
                /**
                 * Read straight from the JSON, and nothing here recomputes it from the catalog
                 * totals. In the sample, this 2 and the single h264 catalog's 2 agree only because
                 * the server sent them that way.
                 */
                private int total;

                public AbilityBean getAbility() {
                    return ability;
                }

                public List<CatalogsBean> getCatalogs() {
                    return catalogs;
                }

                public int getTotal() {
                    return total;
                }

                public void setAbility(AbilityBean ability) {
                    this.ability = ability;
                }

                public void setCatalogs(List<CatalogsBean> catalogs) {
                    this.catalogs = catalogs;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                /**
                 * Holds only switchdirectly, an int that reads as 0 both when it is sent as 0 and
                 * when it is missing.
                 */
                public static class AbilityBean {
                    /**
                     * switchdirectly : 0
                     */

                    private int switchdirectly;

                    public int getSwitchdirectly() {
                        return switchdirectly;
                    }

                    public void setSwitchdirectly(int switchdirectly) {
                        this.switchdirectly = switchdirectly;
                    }
                }

                /**
                 * One channel catalog, holding a type string and a count, as in type h264 with
                 * total 2.
                 */
                public static class CatalogsBean {
                    /**
                     * total : 2
                     * type : h264
                     */

                    private int total;
                    private String type;

                    public int getTotal() {
                        return total;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setTotal(int total) {
                        this.total = total;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }
            }

            /**
             * The sample has six catalogs (tam, arm, dio, pir, door, siren), each with total 0,
             * and the overall total is also 0.
             */
            public static class SubsBean {
                /**
                 * catalogs : [{"area-num":0,"enable":1,"mode":0,"total":0,"type":"tam"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"arm"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"dio"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"pir"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"door"},{"area-num":0,"enable":1,"mode":0,"total":0,"type":"siren"}]
                 * total : 0
                 */

                private List<CatalogsBeanX> catalogs;
                /**
                 * Taken from the JSON as is, not summed from the catalogs.
                 */
                private int total;

                public List<CatalogsBeanX> getCatalogs() {
                    return catalogs;
                }

                public int getTotal() {
                    return total;
                }

                public void setCatalogs(List<CatalogsBeanX> catalogs) {
                    this.catalogs = catalogs;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public static class CatalogsBeanX {
                    /**
                     * area-num : 0
                     * enable : 1
                     * mode : 0
                     * total : 0
                     * type : tam
                     */

                    @SerializedName("area-num")
                    private int areanum;
                    /**
                     * These are plain ints, so a missing enable, mode or total reads as 0, which
                     * for enable differs from the sample's 1.
                     */
                    private int enable;
                    private int mode;
                    private int total;
                    private String type;

                    public int getAreanum() {
                        return areanum;
                    }

                    public int getEnable() {
                        return enable;
                    }

                    public int getMode() {
                        return mode;
                    }

                    public int getTotal() {
                        return total;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setAreanum(int areanum) {
                        this.areanum = areanum;
                    }

                    public void setEnable(int enable) {
                        this.enable = enable;
                    }

                    public void setMode(int mode) {
                        this.mode = mode;
                    }

                    public void setTotal(int total) {
                        this.total = total;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }
            }
        }

        /**
         * One sub-device. The Integer fields (arming-type, visible, mode, area-num) stay null when
         * absent, while the int fields fall to 0 unless they carry an initial value. Unboxing a
         * null result from one of the Integer getters into an int throws NullPointerException.
         */
        public static class SubdevlistBean {
            /**
             * name : 海康DS-2CD7024R-I-I20160524v5.4.25 build 141205
             * visible : 1
             */

            @SerializedName("arming-type")
            private Integer armingType;
            private String code;
            @SerializedName("channel-ability")
            private String subChannelAbility;
            private String name;
            private Integer visible;
            private Integer mode;
            private List<ChildrenBean> children;
            @SerializedName("area-num")
            private Integer areaNum;
            private String type;
            @SerializedName("sub-type")
            private String subtype;
            /**
             * An int bound to cctv-src, so a missing key gives 0.
             */
            @SerializedName("cctv-src")
            private int cctvsrc;
            private int talkenable;
            @SerializedName("dynamic-password")
            private String dynamicPassword;
            private int id;

            /**
             * The class declares no constructor, so Gson builds it through the implicit
             * no-argument constructor. The initial values therefore survive for any key the JSON
             * leaves out: monenable 1, managetype 0 and enable 1.
             */
            private int monenable = 1;
            private int managetype = 0;
            private int enable = 1;
            /**
             * weekdays, powers and periods have no initial value and no annotation. They bind to
             * keys of the same names and stay null until they are set or until their getters
             * replace the null.
             */
            private String weekdays;
            private String powers;
            private String periods;

            public Integer getAreaNum() {
                return areaNum;
            }

            public Integer getArmingType() {
                return armingType;
            }

            public int getCctvsrc() {
                return cctvsrc;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public String getCode() {
                return code;
            }

            /**
             * Replaces a null with "" and stores it, so after the first call the field is no
             * longer null. Gson omits null fields by default, so a bean serialized after this
             * getter ran writes dynamic-password as an empty string instead of leaving it out.
             */
            public String getDynamicPassword() {
                if (dynamicPassword == null) {
                    dynamicPassword = "";
                }
                return dynamicPassword;
            }

            public int getEnable() {
                return enable;
            }

            public int getId() {
                return id;
            }

            public int getManagetype() {
                return managetype;
            }

            public Integer getMode() {
                return mode;
            }

            public int getMonenable() {
                return monenable;
            }

            public String getName() {
                return name;
            }

            /**
             * Follows the same store-on-read rule as getDynamicPassword: the first call on a null
             * field saves "" in it.
             */
            public String getPeriods() {
                if (periods == null) {
                    periods = "";
                }
                return periods;
            }

            /**
             * Saves "" into a null powers on first read, just as the getter above does for
             * periods.
             */
            public String getPowers() {
                if (powers == null) {
                    powers = "";
                }
                return powers;
            }

            public String getSubChannelAbility() {
                return subChannelAbility;
            }

            /**
             * Turns a missing sub-type into a stored "", so the result is never null, while
             * getType, which has no such step, can still return null.
             */
            public String getSubtype() {
                if (subtype == null) {
                    subtype = "";
                }
                return subtype;
            }

            public int getTalkenable() {
                return talkenable;
            }

            public String getType() {
                return type;
            }

            /**
             * Returns the boxed value, which is null when visible was missing, so check for null
             * before unboxing or comparing with ==.
             */
            public Integer getVisible() {
                return visible;
            }

            /**
             * Saves "" into a null weekdays on first read, so a later serialization writes it as
             * an empty string.
             */
            public String getWeekdays() {
                if (weekdays == null) {
                    weekdays = "";
                }
                return weekdays;
            }

            public void setAreaNum(Integer areaNum) {
                this.areaNum = areaNum;
            }

            public void setArmingType(Integer armingType) {
                this.armingType = armingType;
            }

            public void setCctvsrc(int cctvsrc) {
                this.cctvsrc = cctvsrc;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public void setCode(String code) {
                this.code = code;
            }

            /**
             * Accepts null, and the getter then turns it into "" on the next read.
             */
            public void setDynamicPassword(String dynamicPassword) {
                this.dynamicPassword = dynamicPassword;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setManagetype(int managetype) {
                this.managetype = managetype;
            }

            public void setMode(Integer mode) {
                this.mode = mode;
            }

            public void setMonenable(int monenable) {
                this.monenable = monenable;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPeriods(String periods) {
                this.periods = periods;
            }

            public void setPowers(String powers) {
                this.powers = powers;
            }

            public void setSubChannelAbility(String subChannelAbility) {
                this.subChannelAbility = subChannelAbility;
            }

            public void setSubtype(String subtype) {
                this.subtype = subtype;
            }

            public void setTalkenable(int talkenable) {
                this.talkenable = talkenable;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVisible(Integer visible) {
                this.visible = visible;
            }

            public void setWeekdays(String weekdays) {
                this.weekdays = weekdays;
            }

            /**
             * One child entry of a sub-device, pairing a code string with an Integer visible flag
             * that stays null when absent.
             */
            public static class ChildrenBean {
                /**
                 * code : Camera 01/Source/16b9b66c-94ad-4d57-907d-569cc34deb9e
                 * visible : 1
                 */

                private String code;
                private Integer visible;

                public String getCode() {
                    return code;
                }

                public Integer getVisible() {
                    return visible;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setVisible(Integer visible) {
                    this.visible = visible;
                }
            }
        }
    }
}
