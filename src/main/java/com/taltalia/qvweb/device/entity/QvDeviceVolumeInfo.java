/*
 * Groups three independent Info values, each a level with its own bounds. Only level can change
 * after construction: maxLevel and minLevel come from the three-argument constructor or stay 0
 * with the empty one. setLevel does not clamp to them, so a level of 12 with a max of 10 is stored
 * as is.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Output volumes of the talk, prompt and keypad sounds. A missing part is not supported.
 */
public class QvDeviceVolumeInfo {

    private Info talk;

    private Info prompt;

    private Info keypad;

    public Info getTalk() {
        return talk;
    }

    public void setTalk(Info talk) {
        this.talk = talk;
    }

    public Info getPrompt() {
        return prompt;
    }

    public void setPrompt(Info prompt) {
        this.prompt = prompt;
    }

    public Info getKeypad() {
        return keypad;
    }

    public void setKeypad(Info keypad) {
        this.keypad = keypad;
    }

    /**
     * The current level and the range it may take.
     */
    public static class Info {

        private int maxLevel;

        private int minLevel;

        private int level;

        public Info() {
        }

        /**
         * The arguments go max first and then min, so Info(10, 0, 5) means a range of 0 to 10 at
         * level 5.
         */
        public Info(int maxLevel, int minLevel, int level) {
            this.maxLevel = maxLevel;
            this.minLevel = minLevel;
            this.level = level;
        }

        public int getMaxLevel() {
            return maxLevel;
        }

        public int getMinLevel() {
            return minLevel;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
