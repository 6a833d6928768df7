/*
 * An alarm channel id with two optional sub-settings: a video-lost switch, and a video-shelter
 * switch with sensitivity. Each sub-object is fixed at construction and replaced whole through its
 * setter.
 */
package com.taltalia.qvweb.device.entity;

public class QvAlarmVideoLostInfo {

    /**
     * No constructor or setter assigns it here, so a plain new instance reads 0.
     */
    private int id;

    private Videolost videolost;

    private Videoshelter videoshelter;

    public int getId() {
        return id;
    }

    public Videolost getVideolost() {
        return videolost;
    }

    /**
     * Both sub-settings are null until set, so callers check for null before isEnabled.
     */
    public void setVideolost(Videolost videolost) {
        this.videolost = videolost;
    }

    public Videoshelter getVideoshelter() {
        return videoshelter;
    }

    public void setVideoshelter(Videoshelter videoshelter) {
        this.videoshelter = videoshelter;
    }

    public static class Videolost {

        private boolean enabled;

        public Videolost(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class Videoshelter {

        private boolean enabled;

        private int sensitivity;

        public Videoshelter(boolean enabled, int sensitivity) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getSensitivity() {
            return sensitivity;
        }
    }
}
