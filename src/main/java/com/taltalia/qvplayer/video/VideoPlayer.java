/*
 * Base class that binds GLSurfaceViews to playback ports and forwards snapshot, connection and
 * state calls for those ports to QvJniApi. Three maps keyed by port ID hold per-port state: both
 * createVideoView overloads fill surfaceViewList, only the two-argument one fills
 * frameRendererist, and only the three-argument one fills RenderList. The snapShot overloads and
 * fisheye setters that look up RenderList therefore do nothing for a port created with the
 * two-argument overload. Static path setters write shared SDKVariates fields, which the
 * default-path snapshot methods read at call time.
 */
package com.taltalia.qvplayer.video;

import android.opengl.GLSurfaceView;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvRender;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public abstract class VideoPlayer{

    protected static final int PLAY_ERROR = -1;
    protected static final int PLAY_OK = 0;
    /**
     * Filled only by the two-argument createVideoView; no method in this class reads it.
     */
    protected ConcurrentHashMap<Integer, GLFrameRenderer> frameRendererist = new ConcurrentHashMap<>();
    /**
     * Filled only by the three-argument createVideoView; the snapShot overloads and the fisheye
     * setters look up this map.
     */
    protected ConcurrentHashMap<Integer, QvRender> RenderList = new ConcurrentHashMap<>();
    /**
     * Shared by both createVideoView overloads; a later call for the same port replaces the
     * earlier view.
     */
    protected ConcurrentHashMap<Integer, GLSurfaceView> surfaceViewList = new ConcurrentHashMap<>();

    public VideoPlayer() {

    }

    /**
     * Returns PLAY_ERROR for a null view and creates no QvRender, so RenderList-based calls ignore
     * this port.
     */
    public int createVideoView(GLSurfaceView surfaceView, int portID) {
        if (surfaceView == null) {
            return PLAY_ERROR;
        }
        // GLSurfaceView requires the GLES 2 client version to be set before setRenderer;
        // render-when-dirty draws only when a render is requested.
        surfaceView.setEGLContextClientVersion(2);
        GLFrameRenderer renderer = new GLFrameRenderer(surfaceView);
        surfaceView.setRenderer(renderer);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        surfaceViewList.put(portID, surfaceView);
        frameRendererist.put(portID, renderer);

        return PLAY_OK;
    }

    public void snapShot(int portID) {
        if (RenderList != null && RenderList.containsKey(portID)) {
            RenderList.get(portID).snapShot(portID, SDKVariates.ALBUM_PATH);
        }
    }

    public boolean snapThumbnail(int portID, String devID) {
        return snapThumbnail(portID,SDKVariates.THUMBNAIL_PATH,devID);
    }

    public boolean snapshot(int portID) {
        return snapshot(portID,SDKVariates.ALBUM_PATH);
    }

    /**
     * The target is the directory, a separator, "&filename=", devID and ".jpg", for example
     * thumbs/&filename=cam7.jpg; the native result is returned.
     */
    public boolean snapThumbnail(int portID, String albunPathDir, String devID){
        return QvJniApi.snapshot(portID,albunPathDir + File.separator + "&filename=" + devID + ".jpg");

    }

    public boolean snapshot(int portID, String filePath){
        return QvJniApi.snapshot(portID,filePath);
    }

    public void snapShot(String userID, int portID) {
        if (RenderList != null && RenderList.containsKey(portID)) {
            // Same "&filename=" form as thumbnails, but no extension is appended here.
            String path = SDKVariates.ALBUM_PATH + File.separator + "&filename=" + userID;
            RenderList.get(portID).snapShot(portID, path);
        }
    }

    /**
     * 创建视频渲染视图
     */
    public void createVideoView(GLSurfaceView surfaceView, int portID, int playType) {

        // A null view is ignored without any result, unlike the two-argument overload, which
        // returns PLAY_ERROR.
        if (surfaceView == null) {
            return;
        }

        surfaceView.setEGLContextClientVersion(2);
        QvRender render = null;

        // The common type and every unrecognised type get a GLFrameRenderer; only the fisheye type
        // gets an EapilRender.
        if (playType == QvPlayParams.PLAYTYPEOFCOMMON) {
            GLFrameRenderer renderer = new GLFrameRenderer(surfaceView);
            surfaceView.setRenderer(renderer);
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            render = new QvRender(renderer, QvPlayParams.PLAYTYPEOFCOMMON);
        } else if (playType == QvPlayParams.PLAYTYPEOFFISHEYES) {
            EapilRender eapilRender = new EapilRender(surfaceView.getContext().getApplicationContext());
            // Initialised before it is attached to the view and wrapped in a QvRender.
            eapilRender.initRender();

            if (surfaceView instanceof MyGLSurfaceView) {
                ((MyGLSurfaceView) surfaceView).setFishEyesRender(eapilRender);
            }

            render = new QvRender(eapilRender, QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);
            // GLSurfaceView requires the context factory before setRenderer; both come from inner
            // classes bound to this EapilRender instance.
            surfaceView.setEGLContextFactory(eapilRender.new EapilGLContextFactory());
            surfaceView.setRenderer(eapilRender.new EapilGLSurfaceRender());

            // Initial template and fix type; QvRender.setFishEyesCenterPoint replaces both with
            // its own values when the frame size changes.
            eapilRender.setVideoType("1111111111", "768 768 768 1536 1536 T: 7");

            eapilRender.renderSetSingleFishFixType(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);

            eapilRender.renderSetSingleFishPlayerType(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);

        } else {
            GLFrameRenderer renderer = new GLFrameRenderer(surfaceView);
            surfaceView.setRenderer(renderer);
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            // Unrecognised play types get renderType 0, which QvRender routes to the
            // GLFrameRenderer play path.
            render = new QvRender(renderer, 0);
        }

        // This link lets QvRender pass frame-size changes to the MyGLSurfaceView.
        if (surfaceView instanceof MyGLSurfaceView) {
            render.setSurfaceView((MyGLSurfaceView) surfaceView);
        }
        // Replaces any QvRender already registered for the port without uninitialising it.
        RenderList.put(portID, render);
        surfaceViewList.put(portID, surfaceView);
    }

    public void snapShot(int portID, String path) {
        if (RenderList != null && RenderList.containsKey(portID)) {
            RenderList.get(portID).snapShot(portID, path);
        }
    }

    /**
     * Static, so the change reaches every player; snapShot(int) and snapshot(int) read ALBUM_PATH
     * when they are called.
     */
    public static void setAlbumPath(String albumPath){
        SDKVariates.ALBUM_PATH = albumPath;
    }

    public static void setThumbnailPath(String thumbnailPath){
        SDKVariates.THUMBNAIL_PATH = thumbnailPath;
    }

    public static void setVideoPath(String videoPath){
        SDKVariates.VIDEO_PATH = videoPath;
    }

    /**
     * 连接P2P设备
     */
    public QvDevicePortBean addPortByP2P(String device, int devID, int streamType) {
        return QvJniApi.addPortByP2P(device, devID, streamType);
    }

    /**
     * 删除添加的设备连接
     */
    @Deprecated
    public int deletePortByP2P(int portID) {
        return QvJniApi.deletePortByP2P(portID);
    }

    /**
     * 获取当前portID的流量
     */
    public long getPlayerRate(int portID){
        return QvJniApi.getPlayerRate(portID);
    }

    /**
     * 获取portID的状态
     */
    public int getPlayerState(int portID) {
        return QvJniApi.getPlayerState(portID);
    }

    /**
     * 获取portID的状态
     */
    public String getPlayerStateStr(int portID){
        // States not listed here, such as 1 or any unknown code, return the empty string.
        String result = "";
        switch (getPlayerState(portID)) {
            case 0:
                result = "未初始化";
                break;
            case 5:
                result = "已停止";
                break;
            case 2:
                result = "连接中";
                break;
            case 3:
                result = "播放失败";
                break;
            case 4:
                result = "播放中";
                break;
            case 6:
                result = "暂停中";
                break;
        }

        return result;
    }

    /**
     * 重置当前APP所有连接
     */
    public int resetNetPortSever(){
        return QvJniApi.ResetNetPortServer();
    }

    /**
     * The fix type goes to both the view and the port's QvRender; the QvRender value is used only
     * at its next template rebuild.
     */
    public void setFishEyesFixTye(int portID, int fixType) {
        GLSurfaceView surfaceView = surfaceViewList.get(portID);
        if (surfaceView instanceof MyGLSurfaceView) {
            ((MyGLSurfaceView) surfaceView).setFishEyesFixTye(fixType);
        }
        if (RenderList != null && RenderList.containsKey(portID)) {
            RenderList.get(portID).setFishEyesFixTye(fixType);
        }
    }

    /**
     * Only the view receives the player type; ports whose view is not a MyGLSurfaceView are
     * ignored.
     */
    public void setFishEyesPlayerTye(int portID, EapilSingleFishPlayerType type) {
        GLSurfaceView surfaceView = surfaceViewList.get(portID);
        if (surfaceView instanceof MyGLSurfaceView) {
            ((MyGLSurfaceView) surfaceView).setFishEyesPlayerTye(type);
        }
    }

    /**
     * 使用鱼眼时，可设置显示时间
     */
    public void setFishEyesTimeTitle(int portID, float x, float y, float fontWidth, float fontHeight, float color,
                                     float size, float XDensity) {
        if (RenderList != null && RenderList.containsKey(portID)) {
            RenderList.get(portID).setFishEyesTimeTitle(x, y, fontWidth, fontHeight, color, size, XDensity);
        }
    }

    public void setOnStreamChangedListener(int portID, QvRender.OnStreamChangedListener onStreamChangedListener) {
        if (RenderList != null && RenderList.containsKey(portID)) {
            RenderList.get(portID).setOnStreamChangedListener(onStreamChangedListener);
        }
    }

    /**
     * 设置渲染窗口的显示模式
     */
    public void setWindowShownMode(int portID, int mode){
        GLSurfaceView surfaceView = surfaceViewList.get(portID);
        // Ports without a registered MyGLSurfaceView are ignored.
        if (surfaceView != null && surfaceView instanceof MyGLSurfaceView) {
            ((MyGLSurfaceView) surfaceView).setShowMode(mode);
        }
    }

}
