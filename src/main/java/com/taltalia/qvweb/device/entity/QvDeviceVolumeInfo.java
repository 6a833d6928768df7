package com.taltalia.qvweb.device.entity;

public class QvDeviceVolumeInfo {

    private QvDeviceVolumeInfo.Info keypad;

    private QvDeviceVolumeInfo.Info prompt;

    private QvDeviceVolumeInfo.Info talk;

    public QvDeviceVolumeInfo.Info getKeypad() {
        return keypad;
    }

    public void setKeypad(QvDeviceVolumeInfo.Info keypad) {
        this.keypad = keypad;
    }

    public QvDeviceVolumeInfo.Info getPrompt() {
        return prompt;
    }

    public void setPrompt(QvDeviceVolumeInfo.Info prompt) {
        this.prompt = prompt;
    }

    public QvDeviceVolumeInfo.Info getTalk() {
        return talk;
    }

    public void setTalk(QvDeviceVolumeInfo.Info talk) {
        this.talk = talk;
    }

    public static class Info {

        public String getLevel;

        private int level;

        private int max_level;

        private int min_level;

        public Info(int max_level, int min_level, int level) {
            this.max_level = max_level;
            this.min_level = min_level;
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    public static class Keypad {
    }

    public static class Prompt {
    }

    public static class Talk {
    }
}
