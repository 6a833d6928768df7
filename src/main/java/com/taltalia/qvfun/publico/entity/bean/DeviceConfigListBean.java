/*
 * Mirrors the JSON layout field for field so Gson can fill it by reflection. The snake_case names
 * are the JSON keys, so renaming a field without a serialized-name annotation silently drops that
 * value. Its four levels line up with the Model, Category, Type and Extend of
 * DeviceConfigListInfo, but the level names differ. Nothing in this bean carries the int codes
 * that Model and Category hold there.
 */
package com.taltalia.qvfun.publico.entity.bean;

import java.util.List;

/**
 * The device catalogue as read by Gson from device_list.json: config_version, oem, and a list of
 * models, each with its types, each type with its models, each of those with its variants (extel).
 */
public class DeviceConfigListBean {
    /**
     * Keys absent from the JSON leave this 0 and the other fields null, since Gson only sets what
     * it finds.
     */
    private int config_version;
    private String oem;
    /**
     * A null here means the document had no list key; an empty array gives an empty list.
     */
    private List<ListBean> list;

    public int getConfig_version() {
        return config_version;
    }

    public void setConfig_version(int config_version) {
        this.config_version = config_version;
    }

    public String getOem() {
        return oem;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested with a default constructor, which lets Gson create each entry without an
     * enclosing instance.
     */
    public static class ListBean {
        private String name;
        private List<TypeBean> type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public void setType(List<TypeBean> type) {
            this.type = type;
        }

        /**
         * Its field is named model, so getModel returns the third level, not a model name.
         */
        public static class TypeBean {
            private String name;
            private List<ModelBean> model;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ModelBean> getModel() {
                return model;
            }

            public void setModel(List<ModelBean> model) {
                this.model = model;
            }

            public static class ModelBean {
                private String name;
                private List<ExtelBean> extel;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<ExtelBean> getExtel() {
                    return extel;
                }

                public void setExtel(List<ExtelBean> extel) {
                    this.extel = extel;
                }

                /**
                 * Spelled extel to match the JSON key; the four strings arrive exactly as written
                 * in the file.
                 */
                public static class ExtelBean {
                    private String alias;
                    private String url;
                    private String config_default;
                    private String config_support;

                    public String getAlias() {
                        return alias;
                    }

                    public void setAlias(String alias) {
                        this.alias = alias;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getConfig_default() {
                        return config_default;
                    }

                    public void setConfig_default(String config_default) {
                        this.config_default = config_default;
                    }

                    public String getConfig_support() {
                        return config_support;
                    }

                    public void setConfig_support(String config_support) {
                        this.config_support = config_support;
                    }
                }
            }
        }
    }
}
