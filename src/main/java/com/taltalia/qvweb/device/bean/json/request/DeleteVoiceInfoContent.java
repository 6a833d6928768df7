/*
 * Holds a list of voice file entries, each identified only by an Integer id, and sets the whole
 * list at once through the setter.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteVoiceInfoContent {

    private List<DeleteVoiceInfoContent.FilelistBean> filelist;

    public void setFilelist(List<DeleteVoiceInfoContent.FilelistBean> filelist) {
        this.filelist = filelist;
    }

    public static class FilelistBean {

        /**
         * Stays null when the entry is built with the no-argument constructor.
         */
        private Integer id;

        public FilelistBean() {
        }

        public FilelistBean(Integer id) {
            this.id = id;
        }
    }
}
