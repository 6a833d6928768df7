/*
 * Holds a four-level tree of mutable beans, Model over Category over Type over Extend, that
 * callers fill through setters and read back through getters. None of the classes checks, copies
 * or derives anything. A reader walks the tree top-down from getModelList. Every setter keeps the
 * list it is given by reference, so later changes to that list show through the getters. Fields
 * that are never set keep Java defaults: 0 for versionCode and the codes, null for every string
 * and list.
 */
package com.taltalia.qvfun.publico.entity;

import java.util.List;

/**
 * The device catalogue as the app uses it: models (code 1 VDP, 2 IOT, 3 VSU), each with its device
 * categories, each category with its types, each type with its variants (Extend).
 */
public class DeviceConfigListInfo {
    /**
     * Plain int kept as set; nothing here compares it against another version or enforces a range.
     */
    private int versionCode;
    private String oemId;
    /**
     * Null until setModelList runs, so a reader must handle null as well as an empty list.
     */
    private List<Model> modelList;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getOemId() {
        return oemId;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public List<Model> getModelList() {
        return modelList;
    }

    public void setModelList(List<Model> modelList) {
        this.modelList = modelList;
    }

    /**
     * Static nested, so a Model needs no outer instance; code is a bare int that this class does
     * not restrict to the codes listed above.
     */
    public static class Model {
        private String name;
        private int code;
        private List<Category> categoryList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<Category> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<Category> categoryList) {
            this.categoryList = categoryList;
        }

        /**
         * Second level: a name, an int code and the types of one category, with the list kept by
         * reference like the Model's.
         */
        public static class Category {
            private String name;
            private int code;
            private List<Type> typeList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public List<Type> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<Type> typeList) {
                this.typeList = typeList;
            }

            /**
             * Has no code field, unlike Model and Category, so only its name and variants tell one
             * Type from another.
             */
            public static class Type {
                private String name;
                private List<Extend> extendList;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<Extend> getExtendList() {
                    return extendList;
                }

                public void setExtendList(List<Extend> extendList) {
                    this.extendList = extendList;
                }

                public static class Extend {
                    private String alias;
                    private String url;
                    /**
                     * configDefault and configSupport stay raw strings; any parsing of their
                     * content happens outside this class.
                     */
                    private String configDefault;
                    private String configSupport;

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

                    public String getConfigDefault() {
                        return configDefault;
                    }

                    public void setConfigDefault(String configDefault) {
                        this.configDefault = configDefault;
                    }

                    public String getConfigSupport() {
                        return configSupport;
                    }

                    public void setConfigSupport(String configSupport) {
                        this.configSupport = configSupport;
                    }
                }
            }
        }
    }
}
