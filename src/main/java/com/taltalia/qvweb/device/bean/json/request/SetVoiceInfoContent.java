/*
 * Holds a mode string and a nested VoiceBean with one int ring value, which is 0 when the empty
 * VoiceBean constructor is used.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetVoiceInfoContent {

    private String mode;

    private SetVoiceInfoContent.VoiceBean voice;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setVoice(SetVoiceInfoContent.VoiceBean voice) {
        this.voice = voice;
    }

    public static class VoiceBean {

        private int ring;

        public VoiceBean() {
        }

        public VoiceBean(int ring) {
            this.ring = ring;
        }
    }
}
