/*
 * A dialog with a horizontal progress bar and an optional caption made of the title plus the
 * percentage. setMax and setTitle only store values and return the dialog for chaining; onCreate
 * reads them, so they must be called before the dialog is created. setCurrentProgress writes to
 * views found in onCreate, so it only works after creation.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltalia.qvfun.core.R;

public class MyHorizontalProgressBar extends Dialog {

    private int currentProgress = 0;
    private ProgressBar progressBar;
    private TextView titleView;
    private int max;
    private String title;

    public MyHorizontalProgressBar(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * "Saving " and 30 give "Saving 30%"; no separator is added.
     */
    private String generateTitle(String title, int progress) {
        return title + progress + "%";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_horizontal_progressbar);
        titleView = findViewById(R.id.my_progress_title);
        progressBar = findViewById(R.id.my_progress);

        // max is 0 unless setMax ran before creation.
        progressBar.setMax(max);
        progressBar.setProgress(0);

        // With no title the caption stays hidden; setCurrentProgress still sets its text, but the
        // text is never shown.
        if(title == null) {
            titleView.setVisibility(View.GONE);
        }
        else {
            titleView.setText(generateTitle(title, 0));
        }
    }

    public void setCurrentProgress(int mCurrentProgress) {
        this.progressBar.setProgress(mCurrentProgress);
        this.titleView.setText(generateTitle(title, mCurrentProgress));
    }

    public MyHorizontalProgressBar setMax(int max) {
        this.max = max;
        return this;
    }

    public MyHorizontalProgressBar setMyCancelable(boolean canceled) {
        setCancelable(canceled);
        return this;
    }

    public MyHorizontalProgressBar setTitle(String title) {
        this.title = title;
        return this;
    }
}
