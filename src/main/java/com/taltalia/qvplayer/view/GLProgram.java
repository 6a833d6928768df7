/*
 * Order of calls on the GL thread: buildProgram once a context exists, then buildTextures for each
 * frame, then drawFrame. draw does nothing until both a linked program and a frame size exist.
 * buildProgram compiles the shaders, binds sampler i to texture unit i, and creates one linear,
 * edge-clamped texture per sampler. uploadPlane replaces a texture's contents on every frame. The
 * texture coordinates live in one direct buffer that updateTexCoords rewrites whenever the crop,
 * scale or centre changes, and draw points GL at that buffer on each call. Subclasses pass their
 * own fragment shader and sampler list through the protected buildProgram.
 */
package com.taltalia.qvplayer.view;

import android.opengl.GLES20;

import com.taltalia.publico.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLES 2.0 program that draws one I420 frame (separate Y, U and V planes) over the whole surface.
 * Rows are uploaded at their line size and the texture coordinates crop the padding, so a frame
 * of width 1910 with line size 1920 shows 1910 columns. scaleWithScaleRatio shows a window of
 * 1/scale of the frame around a centre, kept inside the frame, the same mapping GLFrameRenderer
 * uses for its lines. All calls must run on the GL thread.
 */
public class GLProgram {
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTexCoord = aTexCoord;\n" +
            "}\n";

    /**
     * The shader shifts U and V from 0..1 to -0.5..0.5 and applies the usual full-range BT.601
     * coefficients. A grey texel with y, u and v all at 0.5 comes out as (0.5, 0.5, 0.5).
     */
    private static final String FRAGMENT_SHADER_I420 =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D texY;\n" +
            "uniform sampler2D texU;\n" +
            "uniform sampler2D texV;\n" +
            "void main() {\n" +
            "  float y = texture2D(texY, vTexCoord).r;\n" +
            "  float u = texture2D(texU, vTexCoord).r - 0.5;\n" +
            "  float v = texture2D(texV, vTexCoord).r - 0.5;\n" +
            "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
            "}\n";

    /**
     * The four corners of clip space in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right. updateTexCoords lists its texture corners in the same order.
     */
    private static final float[] SQUARE_VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Which window of several this program draws; kept for the caller, the drawing does not use it.
     */
    protected final int position;

    protected int program = 0;
    protected int positionHandle = -1;
    protected int texCoordHandle = -1;
    /**
     * Three slots, which is enough for I420. A build with fewer samplers generates fewer names and
     * leaves the other slots at 0.
     */
    protected final int[] textures = new int[3];
    /**
     * These stay at -1 until the first successful upload. draw skips drawing while frameWidth is
     * not positive.
     */
    protected int frameWidth = -1, frameHeight = -1, frameLinesize = -1;

    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    /**
     * Part of the uploaded texture that holds picture: width / linesize, the rest is row padding.
     */
    private float cropRight = 1.0f;
    /**
     * Zoom state given by scaleWithScaleRatio. The centre is in 0..1 frame coordinates and is only
     * bounded when the coordinates are rebuilt.
     */
    private float scale = 1.0f, centerX = 0.5f, centerY = 0.5f;

    public GLProgram(int position) {
        this.position = position;
        // glVertexAttribPointer reads from client memory, which needs direct, native-order
        // buffers. Each float takes 4 bytes.
        vertexBuffer = ByteBuffer.allocateDirect(SQUARE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(SQUARE_VERTICES).position(0);
        texCoordBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Fills the coordinates for the whole frame (scale 1, crop 1), so a draw before any zoom
        // call shows everything.
        updateTexCoords();
    }

    public boolean isProgramBuilt() {
        return program != 0;
    }

    public void buildProgram() {
        buildProgram(FRAGMENT_SHADER_I420, new String[]{"texY", "texU", "texV"});
    }

    protected void buildProgram(String fragmentShader, String[] samplers) {
        // program 0 means compiling or linking failed. Handles and textures are then left unset,
        // and buildTextures and draw return early.
        program = createProgram(VERTEX_SHADER, fragmentShader);
        if (program == 0) {
            return;
        }
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        // glUniform1i sets uniforms on the program in use, so the program must be bound first.
        // Sampler i reads texture unit i, the same unit that uploadPlane and draw bind texture i
        // to.
        GLES20.glUseProgram(program);
        for (int i = 0; i < samplers.length; i++) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        GLES20.glGenTextures(samplers.length, textures, 0);
        for (int i = 0; i < samplers.length; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Linear filtering without mipmaps, together with edge clamping, lets planes whose
            // sizes are not powers of two be sampled on GLES 2.0.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    /**
     * Uploads the three planes. The Y plane is linesize x h, U and V are a quarter of that.
     */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int w, int h, int linesize) {
        // Nothing is uploaded before the program exists, or for a frame with an empty size.
        if (!isProgramBuilt() || w <= 0 || h <= 0 || linesize <= 0) {
            return;
        }
        // The size is set before uploading, so a changed width or line size recomputes the crop
        // before the next draw.
        setFrameSize(w, h, linesize);
        uploadPlane(0, GLES20.GL_LUMINANCE, linesize, h, y);
        // Chroma is half size in both directions: 1920x1080 luma gives 960x540 for U and V. Odd
        // sizes round down through integer division, so a height of 1081 gives 540.
        uploadPlane(1, GLES20.GL_LUMINANCE, linesize / 2, h / 2, u);
        uploadPlane(2, GLES20.GL_LUMINANCE, linesize / 2, h / 2, v);
    }

    public void drawFrame() {
        draw(3);
    }

    /**
     * Scale 1 shows the whole frame; scale 2 with centre (0.9, 0.5) shows x 0.5..1, because the
     * window is moved back inside the frame.
     */
    public void scaleWithScaleRatio(float scale, float centerX, float centerY) {
        // Values below 1 would show more than the frame, so they are raised to 1. The centre is
        // stored as given and only bounded in updateTexCoords.
        this.scale = scale < 1.0f ? 1.0f : scale;
        this.centerX = centerX;
        this.centerY = centerY;
        updateTexCoords();
    }

    protected void setFrameSize(int w, int h, int linesize) {
        if (w != frameWidth || h != frameHeight || linesize != frameLinesize) {
            frameWidth = w;
            frameHeight = h;
            frameLinesize = linesize;
            // A width of 1910 with a line size of 1920 gives about 0.9948, so frame x 0..1 maps to
            // texture x 0..0.9948.
            cropRight = (float) w / linesize;
            updateTexCoords();
        }
    }

    protected void uploadPlane(int index, int format, int width, int height, ByteBuffer data) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
        // Alignment 1 lets rows of any byte width, such as an odd half line size, upload without
        // GL expecting each row padded to 4 bytes.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // glTexImage2D redefines the texture with the current size on every frame, so a size
        // change needs no separate step.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                GLES20.GL_UNSIGNED_BYTE, data);
    }

    protected void draw(int textureCount) {
        if (!isProgramBuilt() || frameWidth <= 0) {
            return;
        }
        GLES20.glUseProgram(program);
        // The stride of 8 bytes is two floats per vertex.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // The position is reset because glVertexAttribPointer reads from the buffer's current
        // position.
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        // Each texture is bound back to the unit its sampler was given in buildProgram, whatever
        // bindings the last upload left.
        for (int i = 0; i < textureCount; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    private void updateTexCoords() {
        // half is half the visible width in frame units, so scale 2 gives 0.25.
        float half = (1.0f / scale) / 2;
        float minX = centerX - half, maxX = centerX + half;
        float minY = centerY - half, maxY = centerY + half;
        // Only one side can overflow, because the window width 2*half is at most 1 when scale is
        // at least 1. For example, scale 2 with centre 0.1 gives -0.15..0.35, which is moved to
        // 0..0.5.
        if (minX < 0) {
            minX = 0;
            maxX = 2 * half;
        } else if (maxX > 1) {
            maxX = 1;
            minX = 1 - 2 * half;
        }
        if (minY < 0) {
            minY = 0;
            maxY = 2 * half;
        } else if (maxY > 1) {
            maxY = 1;
            minY = 1 - 2 * half;
        }
        // Only x is cropped, because the padding is added to the length of each row, not to the
        // number of rows.
        minX *= cropRight;
        maxX *= cropRight;
        // Texture rows start at the top of the picture, GL vertices at the bottom.
        float[] coords = {
                minX, maxY,
                maxX, maxY,
                minX, minY,
                maxX, minY,
        };
        texCoordBuffer.position(0);
        texCoordBuffer.put(coords).position(0);
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // GL ignores glDeleteShader on 0, so both shaders can be deleted even when only one of
        // them failed.
        if (vertexShader == 0 || fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Shaders can be flagged for deletion right after linking; GL frees them together with the
        // program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // A failed link is logged and the program deleted, so callers only ever get 0 or a linked
        // program.
        if (linked[0] != GLES20.GL_TRUE) {
            LogUtil.e("link program failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A compile failure logs the driver's message and returns 0, which createProgram treats as
        // failure.
        if (compiled[0] == 0) {
            LogUtil.e("compile shader failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
