/*
 * currentFileId names the message in use by id and is meant to match a File.getId value in
 * fileList, but nothing here checks that the id appears in the list. fileList stays null until it
 * is set and is stored as passed. mode can be set but not read.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * Voice messages stored on the device and the one in use.
 */
public class QvDeviceVoiceInfo {

    private int mode;

    private int currentFileId;

    private List<File> fileList;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCurrentFileId() {
        return currentFileId;
    }

    public void setCurrentFileId(int currentFileId) {
        this.currentFileId = currentFileId;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }

    public static class File {

        private int id;

        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
