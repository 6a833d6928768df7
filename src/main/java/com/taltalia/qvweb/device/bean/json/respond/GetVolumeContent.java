/*
 * Holds three volume settings, keypad, prompt and talk, each a current level with its minimum and
 * maximum. The three nested classes have the same fields but no shared type, so a change to one
 * does not carry over to the others.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetVolumeContent {

    private KeypadBean keypad;
    private PromptBean prompt;
    private TalkBean talk;

    public KeypadBean getKeypad() {
        return keypad;
    }

    public void setKeypad(KeypadBean keypad) {
        this.keypad = keypad;
    }

    public PromptBean getPrompt() {
        return prompt;
    }

    public void setPrompt(PromptBean prompt) {
        this.prompt = prompt;
    }

    public TalkBean getTalk() {
        return talk;
    }

    public void setTalk(TalkBean talk) {
        this.talk = talk;
    }

    /**
     * All three values are boxed Integers and stay null when absent; setters store any value, with
     * no check that level lies between min_level and max_level.
     */
    public static class KeypadBean {

        private Integer level;
        private Integer max_level;
        private Integer min_level;

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public Integer getMax_level() {
            return max_level;
        }

        public void setMax_level(Integer max_level) {
            this.max_level = max_level;
        }

        public Integer getMin_level() {
            return min_level;
        }

        public void setMin_level(Integer min_level) {
            this.min_level = min_level;
        }
    }

    /**
     * Same shape and rules as KeypadBean, kept as a separate class.
     */
    public static class PromptBean {

        private Integer level;
        private Integer max_level;
        private Integer min_level;

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public Integer getMax_level() {
            return max_level;
        }

        public void setMax_level(Integer max_level) {
            this.max_level = max_level;
        }

        public Integer getMin_level() {
            return min_level;
        }

        public void setMin_level(Integer min_level) {
            this.min_level = min_level;
        }
    }

    /**
     * Same shape and rules as KeypadBean, kept as a separate class.
     */
    public static class TalkBean {

        private Integer level;
        private Integer max_level;
        private Integer min_level;

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public Integer getMax_level() {
            return max_level;
        }

        public void setMax_level(Integer max_level) {
            this.max_level = max_level;
        }

        public Integer getMin_level() {
            return min_level;
        }

        public void setMin_level(Integer min_level) {
            this.min_level = min_level;
        }
    }
}
