/*
 * Fronts two video back ends: a GLFrameRenderer, chosen when renderType is 0, and an EapilRender
 * that draws fisheye frames. Each start method gets a play handle from the GL renderer or a native
 * call, then pushes the surface view's smart-view flag to the GL renderer; the remote playback
 * starts also hand the handle to it. The stop methods end native playback and release the Eapil
 * render thread. Snapshots use the Eapil back end when both are set. The fisheye player type,
 * install type and last detected frame size are cached here, and a new frame size is reported to
 * both listeners and the surface view.
 */
package com.taltalia.qvplayer.publico.entity;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;
import java.nio.ByteBuffer;

public class QvPlayRender {
    /**
     * Each two-argument constructor sets only one of the two renderers. Methods that use a
     * renderer without a null check need the matching one: the planar update overloads need
     * glFrameRenderer, and update(data, width, height) needs eapilRender.
     */
    private EapilRender eapilRender;
    private GLFrameRenderer glFrameRenderer;
    /**
     * 0 routes startPlay through the GL renderer and any other value through the native path; the
     * value is also passed to the native playback calls.
     */
    private int renderType = 0;
    private MyGLSurfaceView surfaceView;
    //鱼眼参数
    private EapilSingleFishPlayerType FishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    /**
     * Cached install type; setFishEyesCenterPoint applies it to the Eapil renderer again each time
     * it detects a new template.
     */
    private int FishFixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;
    /**
     * Size of the last frame used for template detection; 0 until the first detection runs.
     */
    private int FishWidth = 0;
    private int FishHeight = 0;
    /**
     * Both listeners fire when the fisheye frame size changes, the fisheye listener first.
     */
    private OnStreamChangedListener onStreamChangedListener;
    private OnStreamChangedListener onFishEyeStreamChangedListener;

    /**
     * Leaves eapilRender null, so snapshots go down the GL path and the fisheye setters do
     * nothing.
     */
    public QvPlayRender(GLFrameRenderer glFrameRenderer, int renderType) {
        this.glFrameRenderer = glFrameRenderer;
        this.renderType = renderType;
    }

    public void update(int yWidth, int uvWidth, int yHeight, int uvHeight) {
        glFrameRenderer.update(yWidth, uvWidth, yHeight, uvHeight);
    }

    public void update(ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        glFrameRenderer.update(y, u, v);
    }

    public void update(byte[] y, byte[] u, byte[] v) {
        glFrameRenderer.update(y, u, v);
    }

    public void update(byte[] y, byte[] uv) {
        glFrameRenderer.update(y, uv);
    }

    public void update(ByteBuffer y, ByteBuffer uv) {
        glFrameRenderer.update(y, uv);
    }

    /**
     * Hands one packed YUV frame to the Eapil renderer; unlike the other overloads, this needs the
     * Eapil constructor or setter.
     */
    public void update(byte[] data, int width, int height) {
        eapilRender.renderTranslateYUVData(data, width, height);
    }

    public interface OnStreamChangedListener {
        void onChanged();
    }

    /**
     * Leaves glFrameRenderer null, so clearScreen and setSmartViewShow do nothing, and the GL-only
     * methods need setGlFrameRenderer first.
     */
    public QvPlayRender(EapilRender eapilRender, int renderType) {
        this.eapilRender = eapilRender;
        this.renderType = renderType;
    }

    public QvPlayRender(){}

    public EapilRender getEapilRender() {
        return eapilRender;
    }

    public void setEapilRender(EapilRender eapilRender) {
        this.eapilRender = eapilRender;
    }

    public GLFrameRenderer getGlFrameRenderer() {
        return glFrameRenderer;
    }

    public void setGlFrameRenderer(GLFrameRenderer glFrameRenderer) {
        this.glFrameRenderer = glFrameRenderer;
    }

    /**
     *   获取本地文件的总时间
     * @param filePath 本地视频路径
     */
    public native static int getLocalFileTotalTime(String filePath);

    /**
     *   获取本地文件的开始时间
     * @param filePath 本地视频路径
     */
    public native long getLocalFileStartTime(String filePath);

    /**
     * 播放本地视频
     * @param renderType 0:GL
     * @param fileName 本地视频路径
     * @return 播放句柄
     */
    private native long playLocalFileRecord(int renderType, String fileName);
    /**
     * Native live-play entry that startPlay uses when renderType is not 0.
     */
    private native long startPlayVideo(String fileName, String fishEyeCalibBin, QvPlayerCore corePlayer);
    /**
     * Native remote playback entry behind the first startPlaybackVideo overload; the Ex variant
     * also receives a QvDateTime and backs the second overload.
     */
    private native long playRemoteRecord(int renderType, QvSearchMedia media,
                                         String fishEyeCalibBin, QvPlayerCore corePlayer);
    private native long playRemoteRecordEx(int renderType, QvSearchMedia media,
                                           String fishEyeCalibBin, QvDateTime time, QvPlayerCore corePlayer);

    /**
     * 开始播放回放
     */
    public long startPlaybackVideo(QvSearchMedia media, String fishEyeCalibBin, QvPlayerCore corePlayer) {
        // The handle comes from native code first; only afterwards is the GL renderer told about
        // it, through startPlayBackCurCame and a play-size refresh. A missing surface view or GL
        // renderer skips those steps, but the handle is still returned.
        long playHandle = playRemoteRecord(renderType, media, fishEyeCalibBin, corePlayer);

        MyGLSurfaceView surfaceView = getSurfaceView();
        if (surfaceView != null) {
            setSmartViewShow(surfaceView.getShowSmartViewEnabled());
        }
        GLFrameRenderer glFrameRenderer = getGlFrameRenderer();
        if (glFrameRenderer != null) {
            glFrameRenderer.startPlayBackCurCame(playHandle);
            glFrameRenderer.startPlayBackRefreshPlaySizeEx();
        }
        return playHandle;
    }

    public long startPlaybackVideo(QvSearchMedia media, String fishEyeCalibBin, QvDateTime time, QvPlayerCore corePlayer) {
        // Same sequence as the other overload, with the time passed on to playRemoteRecordEx.
        long playHandle = playRemoteRecordEx(renderType, media, fishEyeCalibBin, time, corePlayer);
        MyGLSurfaceView surfaceView = getSurfaceView();
        if (surfaceView != null) {
            setSmartViewShow(surfaceView.getShowSmartViewEnabled());
        }
        GLFrameRenderer glFrameRenderer = getGlFrameRenderer();
        if (glFrameRenderer != null) {
            glFrameRenderer.startPlayBackCurCame(playHandle);
            glFrameRenderer.startPlayBackRefreshPlaySizeEx();
        }
        return playHandle;
    }

    /**
     * 设置播放参数 -- GLFrameRenderer
     */
    public int setPlayCompatParams(long playHandle, int playFormParamsRenderType, int width, int height, int frameRate, int renderSurfaceType, int srcWidthCut, int srcHeightCut) {
        return glFrameRenderer.setPlayerParams(playHandle, playFormParamsRenderType, width, height, frameRate, renderSurfaceType, srcWidthCut, srcHeightCut);
    }

    public int onVideoSizeChange(long playHandle, int width, int height) {
        return glFrameRenderer.onVideoSizeChange(playHandle, width, height);
    }

    /**
     * 播放直播视频
     *
     * @param url         直播链接
     * @return 连接实例
     */
    public long startPlay(String url, String mediaSecret, QvPlayerCore corePlayer) {
        long playHandle;
        // Any renderType other than 0 calls the native startPlayVideo with the same URL, secret
        // and player core.
        if (renderType == 0) {
            playHandle = glFrameRenderer.startPlay(url, mediaSecret, corePlayer);
        } else {
            playHandle = startPlayVideo(url, mediaSecret, corePlayer);
        }
        MyGLSurfaceView surfaceView = getSurfaceView();
        if (surfaceView != null) {
            setSmartViewShow(surfaceView.getShowSmartViewEnabled());
        }
        return playHandle;
    }

    /**
     * 开始播放本地视频
     *
     * @return 返回播放句柄
     */
    public long startPlayLocalVideoRecord(String fileName) {
        // A bare native call; unlike the other start methods, nothing is pushed to the surface
        // view or the GL renderer.
        return playLocalFileRecord(renderType, fileName);
    }

    /**
     * 开始播放（兼容模式）
     *
     * @param url 播放链接
     */
    public long startPlayCompat(String url) {
        return glFrameRenderer.playVideoCompat(url);
    }

    /**
     * 停止播放
     */
    public int stopPlayCompat(long playHandle) {
        // The Eapil render thread is released before the GL renderer stops playback.
        stopFishRenderThread();
        return glFrameRenderer.stopPlayCompat(playHandle);
    }

    /**
     * 设置视频流
     */
    public int startSetVideoData(long playHandle, byte[] pResFrame, boolean isOtherMedia) {

        return glFrameRenderer.onVideoData(playHandle, pResFrame, isOtherMedia);

    }

    /**
     * 设置音频流
     */
    public int startSetAudioData(long playHandle, byte[] pResFrame) {

        return glFrameRenderer.onAudioData(playHandle, pResFrame);

    }

    /**
     * 停止播放
     */
    public void stopPlay(long playHandle) {
        // Native playback stops first, then the Eapil render thread is released, then the GL
        // renderer clears its current-camera state.
        QvJniFunc.stopPlay(playHandle);
        stopFishRenderThread();
        GLFrameRenderer glFrameRenderer = getGlFrameRenderer();
        if (glFrameRenderer != null) {
            glFrameRenderer.stopPlayResetCurCame();
        }
    }

    /**
     * 停止播放回放
     */
    public void stopPlayBackVideo(int playBack) {
        // This handle is an int and goes to QvJniApi rather than QvJniFunc.
        stopFishRenderThread();
        QvJniApi.stopPlayRecord(playBack);
    }


    /**
     * 截屏
     * @param path 路径
     * @param name 文件名
     */
    public int snapShotCompat(long playHandle, String path, String name) {
        // The Eapil branch writes to path, separator and name and always returns 0. The GL branch
        // sends native code one string with "&filename=" before the name, so path "/sdcard/pics"
        // and name "a.jpg" become "/sdcard/pics/&filename=a.jpg". With neither renderer set, the
        // result is -1.
        if (eapilRender != null) {
            String filePath = path + File.separator + name;
            eapilRender.renderSaveScreenShot(filePath, false);
            return 0;
        } else if (glFrameRenderer != null) {
            return QvJniFunc.snapShotCompat(playHandle, path + File.separator + "&filename=" + name);
        } else {
            return -1;
        }
    }

    /**
     * 截屏
     * @param path 路径
     * @param name 文件名
     */
    public int snapShot(long playHandle, String path, String name) {
        // Same routing as snapShotCompat, except that the GL branch calls QvJniFunc.snapShot.
        if (eapilRender != null) {
            String filePath = path + File.separator + name;
            eapilRender.renderSaveScreenShot(filePath, false);
            return 0;
        } else if (glFrameRenderer != null) {
            return QvJniFunc.snapShot(playHandle, path + File.separator + "&filename=" + name);
        } else {
            return -1;
        }
    }

    /**
     * 全景暂停渲染线程
     */
    public void stopFishRenderThread() {
        // Does nothing without an Eapil renderer, so the stop methods can call it on a GL-only
        // instance.
        if (eapilRender != null) {
            eapilRender.unInitRender();
        }
    }

    /**
     * 全景返回当前鱼眼播放模式
     */
    public EapilSingleFishPlayerType getFishEyesPlayerTye() {
        // Returns the cached mode, which changes only when setFishEyesPlayerTye reaches an Eapil
        // renderer, so it matches the mode last applied.
        return FishPlayerType;
    }

    /**
     * 获取当前渲染类型
     * GL：0
     */
    public int getRenderType() {
        return renderType;
    }

    /**
     * 清屏
     */
    public void clearScreen() {
        if (glFrameRenderer != null) {
            glFrameRenderer.clearDraw();
        }
    }

    /**
     * 设置鱼眼播放方式
     */
    public void setFishEyesPlayerTye(EapilSingleFishPlayerType eaPlayType) {
        // Without an Eapil renderer the call is dropped and the cached type stays, so the getter
        // still matches the renderer.
        if (eapilRender != null) {
            eapilRender.renderSetSingleFishPlayerType(eaPlayType);
            FishPlayerType = eaPlayType;
        }
    }


    public int getFishFixType() {
        return FishFixType;
    }

    /**
     * 设置鱼眼安装方式
     */
    public void setFishEyesFixTye(int eaPlayFix) {
        // Cached only when it is applied; setFishEyesCenterPoint applies this value again after
        // each new template.
        if (eapilRender != null) {
            eapilRender.renderSetSingleFishFixType(eaPlayFix);
            FishFixType = eaPlayFix;
        }
    }

    /**
     * 设置鱼眼水印
     */
    public void setFishEyesTimeTitle(float startX, float startY, float endX, float endY, float size, float distanceToTheTop, float distanceToTheLeft) {
        // Turns subtitle display on before positioning it; without an Eapil renderer nothing
        // happens.
        if (eapilRender != null) {
            eapilRender.renderSetShowSubtitleState(true);
            eapilRender.renderSetSubtitlePosSize(
                    startX, startY, endX, endY,
                    size, distanceToTheTop, distanceToTheLeft);
        }
    }

    /**
     * 鱼眼设置中心点坐标
     */
    public void setFishEyesCenterPoint(byte[] yData, int width, int height) {
        // Detection runs only when both width and height differ from the stored size, so frames of
        // an already-stored size return at once and the template is not recomputed for each frame.
        // eapilRender must be set on this path.
        if (FishWidth != width && FishHeight != height) {
            String templ2 = eapilRender.renderGetTemplateFromYImage(yData, width, height);
            LogUtil.e("fishEyesMode--->" + templ2);
            // The template detected from the Y plane is logged and passed to setVideoType; the
            // cached fix type is then set again so the install orientation carries over to the new
            // template.
            eapilRender.setVideoType("1111111111", templ2);
            eapilRender.renderSetSingleFishFixType(FishFixType);
            // Stored only after the renderer has been reconfigured, so the next frame of this size
            // returns early.
            this.FishWidth = width;
            this.FishHeight = height;

            if (onFishEyeStreamChangedListener != null) {
                onFishEyeStreamChangedListener.onChanged();
            }
            if (onStreamChangedListener != null) {
                onStreamChangedListener.onChanged();
            }
            final MyGLSurfaceView surfaceView = getSurfaceView();
            if (surfaceView != null) {
                // The surface view's ratio listener gets the new frame width and height.
                surfaceView.mOnRatioChangedListener.onRationChanged(width, height);
            }
        }
    }

    public MyGLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(MyGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // The view's current smart-view flag goes to the GL renderer at once, so the view passed
        // in must not be null.
        setSmartViewShow(surfaceView.getShowSmartViewEnabled());
    }

    public void setOnStreamChangedListener(OnStreamChangedListener onStreamChangedListener) {
        this.onStreamChangedListener = onStreamChangedListener;
    }

    public void setOnFishEyeStreamChangedListener(OnStreamChangedListener onFishEyeStreamChangedListener) {
        this.onFishEyeStreamChangedListener = onFishEyeStreamChangedListener;
    }

    public void setRenderType(int renderType) {
        // Affects only later start and playback calls; a handle that is already playing is not
        // touched.
        this.renderType = renderType;
    }

    /**
     * Does nothing without a GL renderer; the start methods call it so the flag follows the
     * surface view.
     */
    public void setSmartViewShow(boolean enable) {
        if (glFrameRenderer != null) {
            glFrameRenderer.setSmartViewShow(enable);
        }
    }
}
