package com.taltalia.qvweb.device.entity;

public class QvAlarmVideoLostInfo {

    private String id;

    public QvAlarmVideoLostInfo.Videolost videolost;

    public QvAlarmVideoLostInfo.Videoshelter videoshelter;

    public String getId() {
        return id;
    }

    public QvAlarmVideoLostInfo.Videolost getVideolost() {
        return videolost;
    }

    public void setVideolost(QvAlarmVideoLostInfo.Videolost videolost) {
        this.videolost = videolost;
    }

    public QvAlarmVideoLostInfo.Videoshelter getVideoshelter() {
        return videoshelter;
    }

    public void setVideoshelter(QvAlarmVideoLostInfo.Videoshelter videoshelter) {
        this.videoshelter = videoshelter;
    }

    public static class Videolost {

        private boolean enabled;

        public String getVideolost;

        public String videolost;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class Videoshelter {

        private boolean enabled;

        public String getVideoshelter;

        private String sensitivity;

        public String videoshelter;

        public boolean isEnabled() {
            return enabled;
        }

        public String getSensitivity() {
            return sensitivity;
        }
    }
}
