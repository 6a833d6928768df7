/*
 * Groups three volume settings, keypad, prompt and talk, each in its own nested object holding one
 * int level; the class has setters only, so values go in but can be read back only by field
 * access.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetVolumeContent {

    private SetVolumeContent.KeypadBean keypad;

    private SetVolumeContent.PromptBean prompt;

    private SetVolumeContent.TalkBean talk;

    public void setKeypad(SetVolumeContent.KeypadBean keypad) {
        this.keypad = keypad;
    }

    public void setPrompt(SetVolumeContent.PromptBean prompt) {
        this.prompt = prompt;
    }

    public void setTalk(SetVolumeContent.TalkBean talk) {
        this.talk = talk;
    }

    public static class KeypadBean {

        /**
         * An unset level stays at the int default of 0.
         */
        public int level;

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public static class PromptBean {

        public int level;

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public static class TalkBean {

        public int level;

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
