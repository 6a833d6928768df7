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
    }

    public static class PromptBean {
    }

    public static class TalkBean {
    }
}
