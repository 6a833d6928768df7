/*
 * Wraps one of two renderers for a playback port, either a GLFrameRenderer or a fisheye
 * EapilRender, and routes play, snapshot and stop calls to the matching path. renderType picks the
 * play path: 0 sends live, local and remote playback to the GLFrameRenderer, and any other value
 * sends them to this class's native methods. Fisheye setup is done lazily: setFishEyesCenterPoint
 * builds a lens template from a Y plane when the frame size changes, applies the stored fix type,
 * then notifies the stream listener and the surface view. A fix type set through setFishEyesFixTye
 * therefore takes effect only at the next template rebuild.
 */
package com.taltalia.qvplayer.publico.entity;

import com.eapil.lib.EapilRender;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public class QvRender {

    /**
     * 0 selects the GLFrameRenderer path in startPlay, startPlayLocalVideoRecord and
     * startPlaybackVideo; any other value selects the native methods of this class.
     */
    private int renderType = 0;
    private GLFrameRenderer glFrameRenderer;
    private EapilRender eapilRender;
    /**
     * Frame size used for the last fisheye template; both start at 0, so a first frame with
     * nonzero width and height always builds a template.
     */
    private int FishWidth = 0;
    private int FishHeight = 0;
    /**
     * Pushed to the EapilRender only inside setFishEyesCenterPoint, after the new video type is
     * set.
     */
    private int fishFixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;
    private OnStreamChangedListener onStreamChangedListener;
    private MyGLSurfaceView surfaceView;

    public QvRender(GLFrameRenderer glFrameRenderer, int renderType) {
        this.glFrameRenderer = glFrameRenderer;
        this.renderType = renderType;
    }

    public QvRender(EapilRender render, int renderType) {
        this.eapilRender = render;
        this.renderType = renderType;
    }

    public QvRender() {
    }

    public EapilRender getEapilRender() {
        return eapilRender;
    }

    public GLFrameRenderer getGlFrameRenderer() {
        return glFrameRenderer;
    }

    public native long getLocalFileStartTime(String fileName);

    public int getRenderType() {
        return renderType;
    }

    public MyGLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setEapilRender(EapilRender eapilRender) {
        this.eapilRender = eapilRender;
    }

    /**
     * Rebuilds only when both width and height differ from the stored size: going from 1920x1080
     * to 1920x1088 keeps the old template, while 1280x720 rebuilds it. eapilRender must already be
     * set.
     */
    public void setFishEyesCenterPoint(byte[] y, int width, int height) {
        if (FishWidth != width
                && FishHeight != height) {
            String fishEyesMode = eapilRender.renderGetTemplateFromYImage(y, width, height);
            LogUtil.e("fishEyesMode--->" + fishEyesMode);
            eapilRender.setVideoType("1111111111", fishEyesMode);
            eapilRender.renderSetSingleFishFixType(fishFixType);
            // The size is stored only after the renderer is reconfigured, so later frames of the
            // same size skip this block.
            FishWidth = width;
            FishHeight = height;
            if (onStreamChangedListener != null) {
                onStreamChangedListener.onChanged();
            }
            if (surfaceView != null) {
                // Passes the new frame size to the view's ratio listener.
                surfaceView.mOnRatioChangedListener.onRationChanged(width, height);
            }

        }

    }

    public void setFishEyesFixTye(int value) {
        fishFixType = value;
    }

    public void setFishEyesTimeTitle(float x, float y, float fontWidth, float fontHeight, float color,
                                     float size, float XDensity) {
        if (eapilRender != null) {
            // Subtitle display is switched on at every call before the position and size are set;
            // nothing in this class switches it off.
            eapilRender.renderSetShowSubtitleState(true);
            eapilRender.renderSetSubtitlePosSize(x, y, fontWidth, fontHeight, color, size, XDensity);
        }
    }

    public void setGlFrameRenderer(GLFrameRenderer glFrameRenderer) {
        this.glFrameRenderer = glFrameRenderer;
    }

    public void setOnStreamChangedListener(OnStreamChangedListener onStreamChangedListener) {
        this.onStreamChangedListener = onStreamChangedListener;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setSurfaceView(MyGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * Each non-null renderer takes its own snapshot, the fisheye one through EapilRender and the
     * frame one through the native snapshot for portID, so a QvRender holding both writes to path
     * twice.
     */
    public void snapShot(int portID, String path) {
        if (eapilRender != null) {
            eapilRender.renderSaveScreenShot(path, false);
        }
        if (glFrameRenderer != null) {
            QvJniApi.snapshot(portID, path);
        }
    }

    public void startPlay(int portID, String server, String uid) {
        if (renderType == 0) {
            glFrameRenderer.startPlay(portID, server, uid);
        } else {
            startPlayVideo(portID, server, uid);

        }
    }

    public int startPlayLocalVideoRecord(int portID, String fileName) {
        if (renderType == 0) {
            return glFrameRenderer.playLocalFileRecord(portID, fileName);
        } else {
            return playLocalFileRecord(portID, fileName);
        }
    }

    public void startPlaybackVideo(int portID, QvSearchMedia media, String uid) {
        if (renderType == 0) {
            glFrameRenderer.playRemoteRecord(portID, media, uid);
        } else {
            playRemoteRecord(portID, media, uid);
        }
    }

    /**
     * Tears down the fisheye renderer; does nothing on the frame-renderer path.
     */
    public void stopFishRenderThread() {
        if (eapilRender != null) {
            eapilRender.unInitRender();
        }
    }

    /**
     * The fisheye renderer is uninitialised before the native playback stop for the port.
     */
    public void stopPlayBackVideo(int portID) {
        stopFishRenderThread();
        QvJniApi.stopPlayRecord(portID);
    }

    /**
     * Hands a raw YUV frame to the fisheye renderer; eapilRender must be set.
     */
    public void update(byte[] buffer, int width, int height) {
        eapilRender.renderTranslateYUVData(buffer, width, height);
    }

    private native int playLocalFileRecord(int portID, String fileName);

    private native int playRemoteRecord(int portID, QvSearchMedia media, String uid);

    private native int startPlayVideo(int portID, String server, String uid);

    /**
     * Fired by setFishEyesCenterPoint after a new fisheye template has been applied.
     */
    public interface OnStreamChangedListener {
        /**
         * 流输出状态改变时回调
         */
        void onChanged();
    }
}
