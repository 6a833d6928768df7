/*
 * Stand-in for the native WebRTC audio processing library (libWebrtcAudio.so, loaded by
 * com.quavito.WebrtcAudio), which can't be had here. Echo cancellation, gain control and noise
 * suppression pass the audio through unchanged: each process call copies its input frame to its
 * output. Init calls answer 0 and initNs2 hands out a non-zero handle.
 *
 * Build: gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *            -o libWebrtcAudio.so webrtcaudio_stub.c
 */
#include <jni.h>

#define WA(name) Java_com_quavito_WebrtcAudio_##name

/* Copies as much of in as fits into out; a null in leaves out as it is. */
static void copy_frame(JNIEnv *env, jbyteArray in, jbyteArray out) {
    if (in == NULL || out == NULL) {
        return;
    }
    jsize len = (*env)->GetArrayLength(env, in);
    jsize outLen = (*env)->GetArrayLength(env, out);
    if (len > outLen) {
        len = outLen;
    }
    jbyte *data = (*env)->GetByteArrayElements(env, in, NULL);
    if (data == NULL) {
        return;
    }
    (*env)->SetByteArrayRegion(env, out, 0, len, data);
    (*env)->ReleaseByteArrayElements(env, in, data, JNI_ABORT);
}

static jlong next_handle = 0;

JNIEXPORT jint JNICALL WA(BufferFarendEx)(JNIEnv *env, jclass clazz, jbyteArray farend, jint samples) { return 0; }
JNIEXPORT jint JNICALL WA(initAecm)(JNIEnv *env, jclass clazz, jint fs) { return 0; }
JNIEXPORT jint JNICALL WA(initAgc)(JNIEnv *env, jclass clazz, jint minLevel, jint maxLevel, jint rate) { return 0; }
JNIEXPORT jint JNICALL WA(initNs)(JNIEnv *env, jclass clazz, jint rate, jint policy) { return 0; }
JNIEXPORT void JNICALL WA(nsProcessNoiseEx)(JNIEnv *env, jclass clazz, jbyteArray nearend, jbyteArray out) { copy_frame(env, nearend, out); }
JNIEXPORT void JNICALL WA(releaseNs)(JNIEnv *env, jclass clazz) { }
JNIEXPORT jint JNICALL WA(AecmSetConfig)(JNIEnv *env, jclass clazz) { return 0; }
JNIEXPORT jint JNICALL WA(FreeAecm)(JNIEnv *env, jclass clazz) { return 0; }
JNIEXPORT jint JNICALL WA(AecmProcessEx)(JNIEnv *env, jclass clazz, jbyteArray near, jbyteArray far, jbyteArray out,
        jshort samples, jshort echoDelay) { copy_frame(env, near, out); return 0; }
JNIEXPORT void JNICALL WA(CreateAecm)(JNIEnv *env, jclass clazz) { }
JNIEXPORT jint JNICALL WA(agcSetConfig)(JNIEnv *env, jclass clazz, jint target, jint compression, jint maxGain) { return 0; }
JNIEXPORT jint JNICALL WA(agcProcessEx)(JNIEnv *env, jclass clazz, jbyteArray in, jbyteArray out, jint samples) { copy_frame(env, in, out); return 0; }
JNIEXPORT void JNICALL WA(releasesAgc)(JNIEnv *env, jclass clazz) { }
JNIEXPORT jlong JNICALL WA(initNs2)(JNIEnv *env, jclass clazz, jint rate, jint policy) { return __sync_add_and_fetch(&next_handle, 1); }
JNIEXPORT void JNICALL WA(nsProcessNoise2)(JNIEnv *env, jclass clazz, jlong handle, jbyteArray in, jbyteArray out) { copy_frame(env, in, out); }
JNIEXPORT void JNICALL WA(releaseNs2)(JNIEnv *env, jclass clazz, jlong handle) { }
