/*
 * Draws decoded video frames with OpenGL ES 2.0 on a GLSurfaceView, either as three planar Y, U
 * and V buffers or as Y plus an interleaved UV buffer (NV12), and draws coloured line segments on
 * top. Callers first size the plane buffers with update(w, h, linesize, format), then pass each
 * frame through one of the other update overloads, which copies the planes and requests a render.
 * onDrawFrame then runs on the GL thread, uploads the buffers through the matching program and
 * draws. The producer and the GL thread share the buffers, the line list and the clear flag, and
 * both lock on the renderer while using them. Native methods start playback and receive the view
 * size, which onSurfaceChanged sends again whenever the surface is resized.
 */
package com.taltalia.qvplayer.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.io.BufferedOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GLSurfaceView.Renderer {

    /**
     * Must be a MyGLSurfaceView, because the constructor casts it to that type to register
     * listeners.
     */
    private GLSurfaceView mTargetSurface;
    /**
     * Heap buffers that update(w, h, ...) allocates, so clearDrawFrame can call array(); the
     * planar format uses y, u and v, and NV12 uses y and uv.
     */
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;
    private ByteBuffer uv;
    private GLProgram prog = new GLProgram(0);
    private GLProgram_nv12 prog_nv12 = new GLProgram_nv12(0);

    public static String path;

    /**
     * Stays -1 until the first update with a positive size; mLinesize is the row stride of the
     * luma plane in bytes.
     */
    private int mVideoWidth = -1, mVideoHeight = -1, mLinesize = -1;
    /**
     * isNV12 selects the program and buffers for each draw; clear is set by clearDraw and reset by
     * the next onDrawFrame.
     */
    private boolean isNV12 = false, isw = false, clear = false;

    /**
     * viewWidth and viewheight are the surface size in pixels and stay 0 until onSurfaceChanged,
     * which makes drawLines skip.
     */
    private int currentNum = 0, viewWidth = 0, viewheight = 0;

    private List<Line> lines = new ArrayList<>();
    /**
     * Stay -1 until initLineProgram runs on the GL thread.
     */
    private int lineProgram = -1, linePositionHandle = -1, lineColorHandle = -1;
    /**
     * Holds one segment (two points of two floats) and is refilled for each line.
     */
    private ByteBuffer lineVertexBuffer;
    private MyHandler mHandler;
    private boolean showSmart = false;

    /**
     * Zoom state in view fractions: a scale of 1 means no zoom, and a centre of 0.5 is the middle
     * of the view.
     */
    private float currentScale = 1.0f, centerX = 0.5f, centerY = 0.5f;
    /**
     * Native handle returned by playVideoEx; it is resent with the view size and set to 0 by
     * stopPlayResetCurCame.
     */
    private long curCame = 0;

    /**
     * Adds no message handling, so posted runnables run unchanged; it holds the renderer only
     * through a weak reference.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<GLFrameRenderer> mRef;

        public MyHandler(GLFrameRenderer renderer) {
            mRef = new WeakReference<GLFrameRenderer>(renderer);
        }
    }

    public GLFrameRenderer(GLSurfaceView mTargetSurface) {
        // The Handler binds to the Looper of the constructing thread, so the renderer must be
        // created on a thread that has one.
        mHandler = new MyHandler(this);
        this.mTargetSurface = mTargetSurface;
        ((MyGLSurfaceView) mTargetSurface).setOnViewZoomChangeListener(new MyGLSurfaceView.OnViewZoomChangeListener() {
            @Override
            public void onChange(float currentScale, float centerX, float centerY) {
                GLFrameRenderer.this.currentScale = currentScale;
                GLFrameRenderer.this.centerX = centerX;
                GLFrameRenderer.this.centerY = centerY;
                if (isNV12) {
                    if (prog_nv12.isProgramBuilt()) {
                        prog_nv12.scaleWithScaleRatio(currentScale, centerX, centerY);
                        GLFrameRenderer.this.mTargetSurface.requestRender();
                    }
                } else if (prog.isProgramBuilt()) {
                    prog.scaleWithScaleRatio(currentScale, centerX, centerY);
                    GLFrameRenderer.this.mTargetSurface.requestRender();
                }
            }
        });
    }


    /**
     * Number-based session: starts playback, then sends the current view size, which is 0 x 0 if
     * the surface has not been sized yet.
     */
    public void startPlay(int num, String ip, String strHost) {
        LogUtil.i("startPlay num:" + num);
        currentNum = num;
        playVideo(ip, strHost, currentNum);
        updatePlaySize(currentNum, viewWidth, viewheight);
    }

    /**
     * Handle-based session: the handle is stored so resizes and startPlayBackRefreshPlaySizeEx can
     * send the size again, and smart-show toggles are routed to setSmartViewShow.
     */
    public long startPlay(String ip, String strHost, QvPlayerCore core) {
        LogUtil.i("startPlay 22222:");
        long result = playVideoEx(ip, strHost, core);
        updatePlaySizeEx(result, viewWidth, viewheight);
        curCame = result;
        if (null != mTargetSurface) {
            ((MyGLSurfaceView) mTargetSurface).setOnSmartShowListener(this::setSmartViewShow);
        }
        return result;
    }

    /**
     * Drops overlay lines from the previous stream before sending the view size again for the
     * current handle.
     */
    public void startPlayBackRefreshPlaySizeEx() {
        clearLines();
        updatePlaySizeEx(curCame, viewWidth, viewheight);
    }

    /**
     * Only sets a flag, because GL calls must run on the GL thread; the next onDrawFrame blanks
     * the buffers and skips drawing that frame.
     */
    public void clearDraw() {
        clear = true;
        mTargetSurface.requestRender();
    }

    /**
     * Returns the bytes between 0 and the current write position and leaves the buffer fully read;
     * for example, a buffer with 10 bytes written gives a 10-byte array, with position and limit
     * both at 10.
     */
    public static byte[] bytebuffer2ByteArray(ByteBuffer buffer) {
        //limit设为当前position，position置为0
        buffer.flip();
        //获取 limit-position大小的byte数组
        byte[] bytes = new byte[buffer.limit() - buffer.position()];
        //读取buffer到byte数组,改变了buffer里的position
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get();
        }
        return bytes;
    }

    /**
     * Clears the screen to black and fills the buffers with black YUV: 0 for luma and 0x80 for
     * chroma (no colour), so a later redraw of these buffers also shows black. The overlay lines
     * are dropped as well.
     */
    private void clearDrawFrame() {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        byte vv = 0;
        if (y != null) {
            byte value[] = y.array();
            byte data[] = new byte[value.length];
            for (int i = 0; i < data.length; i++) {
                data[i] = vv;
            }
            // Rewinds so the put covers the whole backing array from index 0.
            y.position(0);
            y.put(data, 0, data.length);
        }
        vv = (byte)0x80;
        if (u != null) {
            byte value[] = u.array();
            byte data[] = new byte[value.length];
            for (int i = 0; i < data.length; i++) {
                data[i] = vv;
            }
            u.position(0);
            u.put(data, 0, data.length);
        }
        if (v != null) {
            byte value[] = v.array();
            byte data[] = new byte[value.length];
            for (int i = 0; i < data.length; i++) {
                data[i] = vv;
            }
            v.position(0);
            v.put(data, 0, data.length);
        }
        if (uv != null) {
            byte value[] = uv.array();
            byte data[] = new byte[value.length];
            for (int i = 0; i < data.length; i++) {
                data[i] = vv;
            }
            uv.position(0);
            uv.put(data, 0, data.length);
        }

        if (null != lines) {
            lines.clear();
        }
    }

    /**
     * NV12 form of the blanking; only the glClear runs unless both y and uv are allocated.
     */
    private void clearDrawFrameNV12() {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (y == null || uv == null) {
            return;
        }
        {
            byte vv = 0;
            byte value[] = y.array();
            byte data[] = new byte[value.length];
            for (int i = 0; i < data.length; i++) {
                data[i] = vv;
            }
            byte value1[] = uv.array();
            byte data1[] = new byte[value1.length];
            vv = (byte)0x80;
            for (int i = 0; i < data1.length; i++) {
                data1[i] = vv;
            }
            y.position(0);
            uv.position(0);
            y.put(data, 0, data.length);
            uv.put(data1, 0, data1.length);
        }
    }


    // 画线
    private void drawLines() {
        // Skips when there is nothing to draw, the line program is not built, or the view size is
        // unknown; the size check also prevents division by zero below.
        if (lines.isEmpty() || lineProgram == -1 || viewWidth == 0 || viewheight == 0) {
            return;
        }

        GLES20.glUseProgram(lineProgram);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glLineWidth(5.0f);

        for (Line line : lines) {
            // 对线的坐标进行缩放
            float normalizedX1 = line.x1 / (float) viewWidth;
            float normalizedY1 = line.y1 / (float) viewheight;
            float normalizedX2 = line.x2 / (float) viewWidth;
            float normalizedY2 = line.y2 / (float) viewheight;

            // 根据当前放大倍数和中心点调整线的坐标位置
            if (currentScale > 1.0f) {
                float offsetX = (1.0f / currentScale) / 2;
                float offsetY = (1.0f / currentScale) / 2;
                float minX = centerX - offsetX;
                float maxX = centerX + offsetX;
                float minY = centerY - offsetY;
                float maxY = centerY + offsetY;

                // 确保放大区域不超出画面范围
                if (minX < 0) {
                    minX = 0;
                    maxX = minX + 2 * offsetX;
                } else if (maxX > 1) {
                    maxX = 1;
                    minX = maxX - 2 * offsetX;
                }

                if (minY < 0) {
                    minY = 0;
                    maxY = minY + 2 * offsetY;
                } else if (maxY > 1) {
                    maxY = 1;
                    minY = maxY - 2 * offsetY;
                }

                // 调整线的坐标位置
                float adjustedX1 = (normalizedX1 - minX) / (maxX - minX);
                float adjustedY1 = (normalizedY1 - minY) / (maxY - minY);
                float adjustedX2 = (normalizedX2 - minX) / (maxX - minX);
                float adjustedY2 = (normalizedY2 - minY) / (maxY - minY);

                normalizedX1 = adjustedX1;
                normalizedY1 = adjustedY1;
                normalizedX2 = adjustedX2;
                normalizedY2 = adjustedY2;
            }

            // 将坐标转换为 OpenGL 坐标系
            float[] lineVertices = {
                    normalizedX1 * 2 - 1, 1 - normalizedY1 * 2,  // 起点
                    normalizedX2 * 2 - 1, 1 - normalizedY2 * 2   // 终点
            };
            // Resets position and limit, writes the floats through a view that starts at index 0,
            // then rewinds so GL reads from the start.
            lineVertexBuffer.clear();
            lineVertexBuffer.asFloatBuffer().put(lineVertices);
            lineVertexBuffer.position(0);

            GLES20.glVertexAttribPointer(linePositionHandle, 2, GLES20.GL_FLOAT, false, 0, lineVertexBuffer);
            GLES20.glEnableVertexAttribArray(linePositionHandle);

            // Colour channels from 0..255 are scaled to 0..1 for the uniform.
            GLES20.glUniform4f(lineColorHandle, line.r / 255f, line.g / 255f, line.b / 255f, 1.0f);

            GLES20.glDrawArrays(GLES20.GL_LINES, 0, 2);
        }

        GLES20.glDisableVertexAttribArray(linePositionHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
    }


    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Each video program is built only if its own flag says it is not built yet; the line
        // program is created on every call.
        if (!prog.isProgramBuilt()) {
            prog.buildProgram();
        }
        if (!prog_nv12.isProgramBuilt()) {
            prog_nv12.buildProgramNV12();
        }
        initLineProgram();  // 初始化线条程序
    }

    // 初始化线条程序
    private void initLineProgram() {
        // Takes positions that are already in clip space and fills every fragment with one uniform
        // colour.
        String vertexShader =
                "attribute vec4 vPosition;\n" +
                        "void main() {\n" +
                        "  gl_Position = vPosition;\n" +
                        "}\n";
        String fragmentShader =
                "precision mediump float;\n" +
                        "uniform vec4 vColor;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = vColor;\n" +
                        "}\n";

        int vertexShaderHandle = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragmentShaderHandle = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);

        lineProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(lineProgram, vertexShaderHandle);
        GLES20.glAttachShader(lineProgram, fragmentShaderHandle);
        GLES20.glLinkProgram(lineProgram);
        // Deleting the shaders after linking only flags them; GL frees them once the program no
        // longer uses them.
        GLES20.glDeleteShader(vertexShaderHandle);
        GLES20.glDeleteShader(fragmentShaderHandle);

        linePositionHandle = GLES20.glGetAttribLocation(lineProgram, "vPosition");
        lineColorHandle = GLES20.glGetUniformLocation(lineProgram, "vColor");

        // 2 points x 2 coordinates x 4 bytes = 16 bytes; native byte order is needed for GL to
        // read the floats correctly.
        lineVertexBuffer = ByteBuffer.allocateDirect(4 * 2 * 2); // 2个点，每个点2个坐标，每个坐标4字节
        lineVertexBuffer.order(ByteOrder.nativeOrder());
    }

    private int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Native player entry points; the cid values are handles of the kind playVideoEx returns.
     */
    public native int onAudioData(long cid, byte[] pcm);

    public native int onVideoData(long cid, byte[] output, boolean key);

    public native int onVideoSizeChange(long cid, int width, int height);

    public native int playRemoteRecord(int cameraNo, QvSearchMedia qvSearchMedia, String path);

    public native int playRemoteRecordByTime(int cameraNo, QvSearchMedia qvSearchMedia, QvDateTime qvDateTime, String path);

    public native int playVideo(String ip, String host, int num);

    public native long playVideoCompat(String host);

    public native long playVideoEx(String ip, String host, QvPlayerCore core);

    public native int playLocalFileRecord(int cameraNo, String fileName);
    public native long getLocalFileStartTime(String fileName);

    public native int stopPlayCompat(long cid);

    public native int updatePlaySize(int num, int scrWidth, int scrHeight);

    /**
     * Static, so it can be called without a renderer instance.
     */
    public native static int updatePlaySizeEx(long cid, int scrWidth, int scrHeight);

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // Stores the size, drops lines whose pixel coordinates belong to the old size, sets the
        // viewport, and sends the size to both the number-based and the handle-based session.
        LogUtil.i("onSurfaceChanged width:" + width + "  height:" + height + "==" + curCame);
        viewWidth = width;
        viewheight = height;
        clearLines();
        GLES20.glViewport(0, 0, width, height);
        updatePlaySize(currentNum, viewWidth, viewheight);
        updatePlaySizeEx(curCame, viewWidth, viewheight);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // Holding the lock keeps update calls from overwriting the buffers while they are
        // uploaded.
        synchronized (this) {
            if (clear) {
                clearDrawFrame();
                clear = false;
                return;
            }
            // The NV12 branch checks only y, because update(w, h, ...) allocates uv together with
            // y.
            if (isNV12) {
                if (y != null) {
                    y.position(0);
                    uv.position(0);
                    prog_nv12.buildTexturesNV12(y, uv, mVideoWidth, mVideoHeight, mLinesize);
                    GLES20.glClearColor(0, 0, 0, 1);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    prog_nv12.drawFrameNV12();
                }
            } else {
                if (y != null) {
                    y.position(0);
                    u.position(0);
                    v.position(0);
                    prog.buildTextures(y, u, v, mVideoWidth, mVideoHeight, mLinesize);
                    GLES20.glClearColor(0, 0, 0, 1);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    prog.drawFrame();
                }
            }
            // Lines are drawn after the video frame so they appear on top; before the first frame
            // they are drawn over whatever is left on the surface.
            drawLines();
        }
    }

    public void update(int w, int h, int linesize, int nv12) {
        synchronized (this) {
            int height = 0;
            // Format code 6 selects NV12 and any other value selects planar; the flag changes even
            // when the size is rejected.
            if (nv12 == 6)
                isNV12 = true;
            else
                isNV12 = false;
            if (w > 0 && h > 0) {
                // Buffers are reallocated only when the dimensions change, so a new linesize with
                // the same width and height keeps the old stride.
                if (mVideoWidth != w || mVideoHeight != h) {
                    this.mVideoWidth = w;
                    this.mVideoHeight = h;
                    this.mLinesize = linesize;
                    // Luma takes linesize x height, UV half of that, and U and V a quarter each.
                    // For example, linesize 1280 and height 720 give 921600, 460800 and 230400
                    // bytes.
                    height = mLinesize * mVideoHeight;
                    if (mTargetSurface instanceof MyGLSurfaceView) {
                        ((MyGLSurfaceView) mTargetSurface).mOnRatioChangedListener.onRationChanged(mVideoWidth, mVideoHeight);
                    }
                    y = ByteBuffer.allocate(height);
                    uv = ByteBuffer.allocate(height / 2);
                    u = ByteBuffer.allocate(height / 4);
                    v = ByteBuffer.allocate(height / 4);
                }
            }
        }
    }

    public void update(byte[] ydata, byte[] udata, byte[] vdata) {
        synchronized (this) {
            // Planes without an allocated buffer are skipped; data longer than a buffer throws
            // BufferOverflowException.
            if (y != null) {
                y.clear();
                y.put(ydata, 0, ydata.length);
            }
            if (u != null) {
                u.clear();
                u.put(udata, 0, udata.length);
            }
            if (v != null) {
                v.clear();
                v.put(vdata, 0, vdata.length);
            }
        }
        // The render is requested after the lock is released.
        mTargetSurface.requestRender();
    }

    /**
     * Copies the remaining bytes of each source and advances the source positions.
     */
    public void update(ByteBuffer ydata, ByteBuffer udata, ByteBuffer vdata) {
        synchronized (this) {
            if (y != null) {
                y.clear();
                y.put(ydata);
            }
            if (u != null) {
                u.clear();
                u.put(udata);
            }
            if (v != null) {
                v.clear();
                v.put(vdata);
            }
        }
        mTargetSurface.requestRender();
    }

    /**
     * NV12 input: the luma plane plus the interleaved chroma plane.
     */
    public void update(ByteBuffer ydata, ByteBuffer uvdata) {
        synchronized (this) {
            if (y != null) {
                y.clear();
                y.put(ydata);
            }
            if (uv != null) {
                uv.clear();
                uv.put(uvdata);
            }
        }
        mTargetSurface.requestRender();
    }

    /**
     * Same as the ByteBuffer NV12 overload, but reads each whole array.
     */
    public void update(byte[] ydata, byte[] uvdata) {
        synchronized (this) {
            if (y != null) {
                y.clear();
                y.put(ydata, 0, ydata.length);
            }
            if (uv != null) {
                uv.clear();
                uv.put(uvdata, 0, uvdata.length);
            }
        }
        mTargetSurface.requestRender();
    }

    // 设置要绘制的线条（每条7个值：x1,y1,x2,y2,r,g,b），1秒后自动清除
    public void drawLines(int[] data) {
        // Every call restarts the one-second clear timer and replaces the current lines, even when
        // smart display is off. Example: 15 values give two lines and the last value is ignored.
        // No render is requested here, so the lines appear with the next drawn frame.
        synchronized (this) {
            mHandler.removeCallbacks(clearLinesRunnable);
            mHandler.postDelayed(clearLinesRunnable, 1000);

            lines.clear();

            if (showSmart && data != null && data.length > 0) {
                for (int i = 0; i < data.length; i += 7) {
                    if (i + 6 < data.length) {
                        lines.add(new Line(data[i], data[i + 1], data[i + 2], data[i + 3], data[i + 4], data[i + 5], data[i + 6]));
                    }
                }
            }
        }
    }

    /**
     * Runs on the Looper thread of mHandler after the delay set in drawLines.
     */
    private final Runnable clearLinesRunnable = () -> clearLines();

    // 线条数据：起点、终点和颜色
    private static class Line {
        /**
         * Ends are in view pixels, and r, g and b run from 0 to 255, since drawLines divides them
         * by 255.
         */
        int x1, y1, x2, y2, r, g, b;

        Line(int x1, int y1, int x2, int y2, int r, int g, int b) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.r = r;
            this.g = g;
            this.b = b;
        }
    }


    public void stopPlayResetCurCame() {
        // Later resizes then send the size with handle 0.
        curCame = 0;
    }

    public void startPlayBackCurCame(long longs) {
        curCame = longs;
    }

    public void setSmartViewShow(boolean show) {
        // Turning the display off removes the lines at once; turning it on affects only the next
        // drawLines batch.
        showSmart = show;
        if (!show) {
            clearLines();
        }
    }


    public void clearLines() {
        synchronized (this) {
            lines.clear();
            // Requests a render so the lines disappear without waiting for a new frame.
            mTargetSurface.requestRender();
        }
    }


    public native int setPlayerParams(long cid, int brightness, int contrast, int saturation, int sharpness, int tone, int temperature, int angle);

    /**
     * While y is null, onDrawFrame draws no video and the update overloads copy nothing.
     */
    private void releaseBuffers() {
        if (y != null) {
            y.clear();
            y = null;
        }
        if (uv != null) {
            uv.clear();
            uv = null;
        }
        if (u != null) {
            u.clear();
            u = null;
        }
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    BufferedOutputStream bosStart;

}
