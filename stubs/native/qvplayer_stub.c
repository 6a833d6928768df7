/*
 * Stand-in for the native player library (libqvplayer.so, loaded by QvJniApi), which can't be
 * had here. It carries the native methods that the project's own classes declare:
 * GLFrameRenderer, AudioPlayerManager, QvPlayRender and QvRender. No stream is opened and no
 * frame is decoded: a start hands out a new non-zero handle, the other calls answer 0 (or an
 * empty string, or a 0 time). A live view's start also opens its device session, which the Java
 * side of the stand-in keeps (com.taltalia.qvplayer.jni.DeviceSession: the player's device orders
 * and the device's answers through QvPlayerCore.onDeviceCallBack); no frame ever reaches
 * GLFrameRenderer.update.
 *
 * Build: gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *            -o libqvplayer.so qvplayer_stub.c
 */
#include <jni.h>

static jlong next_handle = 0;

static jlong new_handle(void) {
    return __sync_add_and_fetch(&next_handle, 1);
}

/* A live view's handle with its quii:// address and player core, handed to DeviceSession.open. */
static jlong open_session(JNIEnv *env, jstring url, jobject core) {
    jlong handle = new_handle();
    jclass session = (*env)->FindClass(env, "com/taltalia/qvplayer/jni/DeviceSession");
    if (session == NULL) {
        (*env)->ExceptionClear(env);
        return handle;
    }
    jmethodID open = (*env)->GetStaticMethodID(env, session, "open", "(JLjava/lang/String;Lcom/taltalia/core/QvPlayerCore;)V");
    if (open == NULL) {
        (*env)->ExceptionClear(env);
        return handle;
    }
    (*env)->CallStaticVoidMethod(env, session, open, handle, url, core);
    return handle;
}

/* ---------------------------------------------------------------- GLFrameRenderer */

#define GLFR(name) Java_com_taltalia_qvplayer_view_GLFrameRenderer_##name

JNIEXPORT jint JNICALL GLFR(onAudioData)(JNIEnv *env, jobject thiz, jlong cid, jbyteArray pcm) { return 0; }
JNIEXPORT jint JNICALL GLFR(onVideoData)(JNIEnv *env, jobject thiz, jlong cid, jbyteArray output, jboolean key) { return 0; }
JNIEXPORT jint JNICALL GLFR(onVideoSizeChange)(JNIEnv *env, jobject thiz, jlong cid, jint width, jint height) { return 0; }
JNIEXPORT jint JNICALL GLFR(playRemoteRecord)(JNIEnv *env, jobject thiz, jint cameraNo, jobject media, jstring path) { return 0; }
JNIEXPORT jint JNICALL GLFR(playRemoteRecordByTime)(JNIEnv *env, jobject thiz, jint cameraNo, jobject media, jobject time, jstring path) { return 0; }
JNIEXPORT jint JNICALL GLFR(playVideo)(JNIEnv *env, jobject thiz, jstring ip, jstring host, jint num) { return 0; }
JNIEXPORT jlong JNICALL GLFR(playVideoCompat)(JNIEnv *env, jobject thiz, jstring host) { return new_handle(); }
JNIEXPORT jlong JNICALL GLFR(playVideoEx)(JNIEnv *env, jobject thiz, jstring ip, jstring host, jobject core) { return open_session(env, ip, core); }
JNIEXPORT jint JNICALL GLFR(playLocalFileRecord)(JNIEnv *env, jobject thiz, jint cameraNo, jstring fileName) { return 0; }
JNIEXPORT jlong JNICALL GLFR(getLocalFileStartTime)(JNIEnv *env, jobject thiz, jstring fileName) { return 0; }
JNIEXPORT jint JNICALL GLFR(stopPlayCompat)(JNIEnv *env, jobject thiz, jlong cid) { return 0; }
JNIEXPORT jint JNICALL GLFR(updatePlaySize)(JNIEnv *env, jobject thiz, jint num, jint w, jint h) { return 0; }
JNIEXPORT jint JNICALL GLFR(updatePlaySizeEx)(JNIEnv *env, jclass clazz, jlong cid, jint w, jint h) { return 0; }
JNIEXPORT jint JNICALL GLFR(setPlayerParams)(JNIEnv *env, jobject thiz, jlong cid, jint brightness, jint contrast,
        jint saturation, jint sharpness, jint tone, jint temperature, jint angle) { return 0; }

/* ---------------------------------------------------------------- AudioPlayerManager */

#define APM(name) Java_com_taltalia_qvplayer_audio_AudioPlayerManager_##name

JNIEXPORT jint JNICALL APM(setVoiceDataFormat)(JNIEnv *env, jobject thiz, jint rate, jint channels, jint bits) { return 0; }
JNIEXPORT jint JNICALL APM(startTalk)(JNIEnv *env, jobject thiz, jstring url, jstring code) { return 0; }
JNIEXPORT jint JNICALL APM(stopTalk)(JNIEnv *env, jobject thiz, jstring url) { return 0; }
JNIEXPORT jint JNICALL APM(getTalkState)(JNIEnv *env, jobject thiz, jstring url) { return 0; }
JNIEXPORT jint JNICALL APM(requestAudio)(JNIEnv *env, jobject thiz, jstring url, jboolean isStop) { return 0; }
JNIEXPORT jint JNICALL APM(sendVoiceData)(JNIEnv *env, jobject thiz, jbyteArray buffer) { return 0; }
JNIEXPORT jint JNICALL APM(sendVoiceDataCompat)(JNIEnv *env, jobject thiz, jbyteArray buffer) { return 0; }
JNIEXPORT jint JNICALL APM(appCallListen)(JNIEnv *env, jobject thiz, jboolean isStart) { return 0; }
JNIEXPORT jint JNICALL APM(startAppCall)(JNIEnv *env, jobject thiz, jstring url, jboolean isJoin) { return 0; }
JNIEXPORT jint JNICALL APM(stopAppTalk)(JNIEnv *env, jobject thiz, jstring url) { return 0; }
JNIEXPORT jint JNICALL APM(audioToggle)(JNIEnv *env, jobject thiz, jint chNo, jboolean add) { return 0; }
JNIEXPORT jint JNICALL APM(playbackAudioToggle)(JNIEnv *env, jobject thiz, jint playBackId, jboolean add) { return 0; }
JNIEXPORT jint JNICALL APM(sendVoiceDataEx)(JNIEnv *env, jobject thiz, jshortArray buffer) { return 0; }
JNIEXPORT jint JNICALL APM(switchAudioTrackCompat)(JNIEnv *env, jobject thiz, jlong chNo, jboolean add) { return 0; }
JNIEXPORT jstring JNICALL APM(getTalkRemoteClientid)(JNIEnv *env, jobject thiz, jstring url) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jint JNICALL APM(audioToggleEx)(JNIEnv *env, jobject thiz, jlong chNo, jboolean add, jboolean isMute) { return 0; }
JNIEXPORT jint JNICALL APM(playbackAudioToggleEx)(JNIEnv *env, jobject thiz, jlong playBackId, jboolean add) { return 0; }
JNIEXPORT jint JNICALL APM(InterceptPcmFile)(JNIEnv *env, jclass clazz, jstring input, jstring output, jint channels,
        jint sampleRate, jint len, jint interval, jint stereo) { return 0; }
JNIEXPORT jint JNICALL APM(QVAudioFMChange)(JNIEnv *env, jclass clazz, jint mode, jstring input, jstring output,
        jint sampleRate, jint channels, jint bits) { return 0; }

/* ---------------------------------------------------------------- QvPlayRender */

#define QPR(name) Java_com_taltalia_qvplayer_publico_entity_QvPlayRender_##name

JNIEXPORT jint JNICALL QPR(getLocalFileTotalTime)(JNIEnv *env, jclass clazz, jstring filePath) { return 0; }
JNIEXPORT jlong JNICALL QPR(getLocalFileStartTime)(JNIEnv *env, jobject thiz, jstring filePath) { return 0; }
JNIEXPORT jlong JNICALL QPR(playLocalFileRecord)(JNIEnv *env, jobject thiz, jint renderType, jstring fileName) { return new_handle(); }
JNIEXPORT jlong JNICALL QPR(startPlayVideo)(JNIEnv *env, jobject thiz, jstring fileName, jstring calib, jobject core) { return open_session(env, fileName, core); }
JNIEXPORT jlong JNICALL QPR(playRemoteRecord)(JNIEnv *env, jobject thiz, jint renderType, jobject media, jstring calib,
        jobject core) { return new_handle(); }
JNIEXPORT jlong JNICALL QPR(playRemoteRecordEx)(JNIEnv *env, jobject thiz, jint renderType, jobject media, jstring calib,
        jobject time, jobject core) { return new_handle(); }

/* ---------------------------------------------------------------- QvRender */

#define QR(name) Java_com_taltalia_qvplayer_publico_entity_QvRender_##name

JNIEXPORT jlong JNICALL QR(getLocalFileStartTime)(JNIEnv *env, jobject thiz, jstring fileName) { return 0; }
JNIEXPORT jint JNICALL QR(playLocalFileRecord)(JNIEnv *env, jobject thiz, jint portID, jstring fileName) { return 0; }
JNIEXPORT jint JNICALL QR(playRemoteRecord)(JNIEnv *env, jobject thiz, jint portID, jobject media, jstring uid) { return 0; }
JNIEXPORT jint JNICALL QR(startPlayVideo)(JNIEnv *env, jobject thiz, jint portID, jstring server, jstring uid) { return 0; }
