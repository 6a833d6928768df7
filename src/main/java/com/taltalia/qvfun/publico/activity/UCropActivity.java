/*
 * Shows the source picture and, on the crop button, cuts and scales it and writes the result
 * through the content resolver. onCreate reads the look from the Intent's extras and decodes the
 * picture into source, which cropAndSave needs. If decoding fails, the screen finishes at once
 * with RESULT_CANCELED. The crop button is set visible only after a picture was decoded.
 */
package com.taltalia.qvfun.publico.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen of UCrop: shows the picture with the crop frame and, on the crop button, cuts
 * the centre of the picture to the ratio asked, shrinks it to the largest size asked and writes
 * it to the destination. Cancel answers RESULT_CANCELED.
 */
public class UCropActivity extends Activity {

    /**
     * Decoded picture; null until the decode in onCreate succeeds.
     */
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publico_activity_crop);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // Without the extra the background is opaque black; the frame below likewise defaults to
        // opaque white.
        findViewById(R.id.ll_crop_root).setBackgroundColor(intent.getIntExtra(UCrop.Options.EXTRA_BACKGROUND_COLOR, 0xFF000000));
        ((TextView) findViewById(R.id.tv_crop_title)).setText(intent.getStringExtra(UCrop.Options.EXTRA_TITLE));
        ImageButton cancel = findViewById(R.id.ib_crop_cancel);
        ImageButton crop = findViewById(R.id.ib_crop_save);
        int cancelDrawable = intent.getIntExtra(UCrop.Options.EXTRA_CANCEL_DRAWABLE, 0);
        int cropDrawable = intent.getIntExtra(UCrop.Options.EXTRA_CROP_DRAWABLE, 0);
        // 0 means no drawable was given, so the layout's own image stays.
        if (cancelDrawable != 0) cancel.setImageResource(cancelDrawable);
        if (cropDrawable != 0) crop.setImageResource(cropDrawable);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        crop.setOnClickListener(v -> cropAndSave());

        ImageView preview = findViewById(R.id.iv_crop_preview);
        GradientDrawable frame = new GradientDrawable();
        // A 4 px stroke round the preview marks the frame; it outlines the view, not the area that
        // will be cut.
        frame.setStroke(4, intent.getIntExtra(UCrop.Options.EXTRA_CROP_FRAME_COLOR, 0xFFFFFFFF));
        preview.setBackground(frame);
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // Failures are only logged and fall through to the null check below.
            LogUtil.printStackTrace(e);
        }
        // decodeStream also gives null for data that is not a picture.
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        preview.setImageBitmap(source);
        crop.setVisibility(View.VISIBLE);
    }

    private void cropAndSave() {
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int width = source.getWidth();
        int height = source.getHeight();
        // The largest centred part of the picture with the ratio asked (none asked: all of it).
        if (ratioX > 0 && ratioY > 0) {
            // A 4000 by 3000 picture with ratio 1:1 has 4000 > 3000, so width becomes 3000 and
            // height stays 3000.
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        // The crop is centred: in that example x starts at (4000 - 3000) / 2 = 500 and y at 0.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        // The smaller factor wins, so both limits hold: a 3000 by 3000 crop with limits 1000 by
        // 1000 gets scale 1/3, giving 1000 by 1000.
        if (maxX > 0 && width > maxX) scale = Math.min(scale, (float) maxX / width);
        if (maxY > 0 && height > maxY) scale = Math.min(scale, (float) maxY / height);
        if (scale < 1f) {
            // Rounding keeps at least 1 pixel per side.
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        String format = intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT);
        // Turns the enum name stored by Options back into a format; with none given, JPEG is used.
        Bitmap.CompressFormat compressFormat = format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            // Quality 90 applies to lossy formats; PNG ignores it.
            cropped.compress(compressFormat, 90, out);
        } catch (IOException | RuntimeException e) {
            LogUtil.printStackTrace(e);
            // A write failure answers RESULT_CANCELED, so the caller does not read a half-written
            // destination as a result.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The destination comes back under the same key it was sent with.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }
}
