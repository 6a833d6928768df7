package com.taltalia.qvplayer.view;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * GLProgram for NV12 frames: one Y plane and one plane of interleaved U,V pairs at half size.
 * The pairs are uploaded as luminance-alpha texels, so U reads from r and V from a.
 */
public class GLProgram_nv12 extends GLProgram {
    private static final String FRAGMENT_SHADER_NV12 =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D texY;\n" +
            "uniform sampler2D texUV;\n" +
            "void main() {\n" +
            "  float y = texture2D(texY, vTexCoord).r;\n" +
            "  vec4 uv = texture2D(texUV, vTexCoord);\n" +
            "  float u = uv.r - 0.5;\n" +
            "  float v = uv.a - 0.5;\n" +
            "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
            "}\n";

    public GLProgram_nv12(int position) {
        super(position);
    }

    public void buildProgramNV12() {
        buildProgram(FRAGMENT_SHADER_NV12, new String[]{"texY", "texUV"});
    }

    public void buildTexturesNV12(ByteBuffer y, ByteBuffer uv, int w, int h, int linesize) {
        if (!isProgramBuilt() || w <= 0 || h <= 0 || linesize <= 0) {
            return;
        }
        setFrameSize(w, h, linesize);
        uploadPlane(0, GLES20.GL_LUMINANCE, linesize, h, y);
        uploadPlane(1, GLES20.GL_LUMINANCE_ALPHA, linesize / 2, h / 2, uv);
    }

    public void drawFrameNV12() {
        draw(2);
    }
}
