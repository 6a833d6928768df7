/*
 * Stand-in for VoiceConfigUtil of the sound-wave Wi-Fi pairing library (not available here): the
 * real class encodes the network name and a payload as an audio tone sequence and plays it for the
 * device to hear. No speaker can be reached here, so nothing is played: Play and Stop only accept
 * the call.
 */
package com.taltalia.publico.utils;

public class VoiceConfigUtil {

    /**
     * Starts playing ssid and payload (QvDeviceSDK sends the last 4 characters of the umid
     * followed by the Wi-Fi password) as sound.
     */
    public static void Play(String ssid, String payload) {
    }

    /**
     * Stops the sound started by Play.
     */
    public static void Stop() {
    }
}
