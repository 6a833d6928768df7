/*
 * Holds a voice file list, the id of the current file and a mode string.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetVoiceInfoContent {

    /**
     * Integer, null when absent. To find the current entry, compare it with each FilelistBean
     * fileid using equals, since == on boxed Integers compares references outside the cached
     * range.
     */
    private Integer currenrVoiceFileid;

    private List<GetVoiceInfoContent.FilelistBean> filelist;

    private String mode;

    public Integer getCurrenrVoiceFileid() {
        return currenrVoiceFileid;
    }

    public List<GetVoiceInfoContent.FilelistBean> getFilelist() {
        return filelist;
    }

    public String getMode() {
        return mode;
    }

    public static class FilelistBean {

        private Integer fileid;

        private String name;

        public Integer getFileid() {
            return fileid;
        }

        public String getName() {
            return name;
        }
    }
}
