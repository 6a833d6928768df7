package com.taltalia.qvweb.device.entity;

public class QvDeviceVolumeInfo {

    private String keypad;

    private String prompt;

    private String talk;

    public String getKeypad() {
        return keypad;
    }

    public void setKeypad(String keypad) {
        this.keypad = keypad;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getTalk() {
        return talk;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public static class Info {

        private int level;

        private int max_level;

        private int min_level;

        public Info(int max_level, int min_level, int level) {
            this.max_level = max_level;
            this.min_level = min_level;
            this.level = level;
        }
    }

    public static class Keypad {
    }

    public static class Prompt {
    }

    public static class Talk {
    }
}
