package com.taltalia.qvweb.device.entity;

public class QvAlarmVideoLostInfo {

    private String id;

    private String videolost;

    private String videoshelter;

    public String getId() {
        return id;
    }

    public String getVideolost() {
        return videolost;
    }

    public void setVideolost(String videolost) {
        this.videolost = videolost;
    }

    public String getVideoshelter() {
        return videoshelter;
    }

    public void setVideoshelter(String videoshelter) {
        this.videoshelter = videoshelter;
    }

    public static class Videolost {
    }

    public static class Videoshelter {
    }
}
