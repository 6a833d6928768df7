/*
 * Stand-in for EapilRender of the vendor fisheye renderer SDK (not available here). It keeps the
 * settings it is given and the last frame, and its GL renderer clears the surface to black: the
 * fisheye unwarping itself is the vendor's and is not reproduced. renderGetTemplateFromYImage
 * answers the template of a centred circle, so 1536x1536 gives "768 768 768 1536 1536 T: 7",
 * the template QvPlayerCore starts with. A screenshot is not saved.
 */
package com.eapil.lib;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class EapilRender {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private final Context context;
    private boolean initialized = false;
    private String videoType;
    private String template;
    private int fixType;
    private EapilSingleFishPlayerType playerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    private boolean showSubtitle = false;
    private byte[] frame;
    private int frameWidth, frameHeight;

    public EapilRender(Context context) {
        this.context = context;
    }

    public void initRender() {
        initialized = true;
    }

    public void unInitRender() {
        initialized = false;
        frame = null;
    }

    public void setVideoType(String videoType, String template) {
        this.videoType = videoType;
        this.template = template;
    }

    public void renderSetSingleFishFixType(int fixType) {
        this.fixType = fixType;
    }

    public void renderSetSingleFishPlayerType(EapilSingleFishPlayerType playerType) {
        this.playerType = playerType;
    }

    public String renderGetTemplateFromYImage(byte[] yData, int width, int height) {
        int radius = Math.min(width, height) / 2;
        return (width / 2) + " " + (height / 2) + " " + radius + " " + width + " " + height + " T: 7";
    }

    public void renderSetShowSubtitleState(boolean show) {
        this.showSubtitle = show;
    }

    public void renderSetSubtitlePosSize(float startX, float startY, float endX, float endY, float size,
                                         float distanceToTheTop, float distanceToTheLeft) {
    }

    public void renderSaveScreenShot(String path, boolean withBitmap) {
    }

    public synchronized void renderTranslateYUVData(byte[] data, int width, int height) {
        if (initialized) {
            frame = data;
            frameWidth = width;
            frameHeight = height;
        }
    }

    /**
     * Creates a GLES 2 context, as the surface's renderer needs.
     */
    public class EapilGLContextFactory implements GLSurfaceView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            int[] attribList = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attribList);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext eglContext) {
            egl.eglDestroyContext(display, eglContext);
        }
    }

    public class EapilGLSurfaceRender implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
