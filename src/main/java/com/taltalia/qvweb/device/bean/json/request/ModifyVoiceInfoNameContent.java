/*
 * Holds a list of voice file entries, each pairing an Integer id with a new name; the constructor
 * sets both together.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifyVoiceInfoNameContent {

    private List<ModifyVoiceInfoNameContent.FilelistBean> filelist;

    public void setFilelist(List<ModifyVoiceInfoNameContent.FilelistBean> filelist) {
        this.filelist = filelist;
    }

    public static class FilelistBean {

        /**
         * Null when the entry is built with the no-argument constructor.
         */
        private Integer id;

        private String name;

        public FilelistBean() {
        }

        public FilelistBean(Integer id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
