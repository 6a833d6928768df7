/*
 * Provides an EditText that ignores touch input unless setMode(true) has been called; mode starts
 * false, so by default the field does not react to taps.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {

	private boolean mode;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mode) {
			return super.onTouchEvent(event);
		}else {
			// Returning false without calling super skips EditText's own touch handling, such as
			// placing the cursor or taking focus from a tap.
			return false;
		}
	}

	public void setMode(boolean mode) {
		this.mode = mode;
	}
}
