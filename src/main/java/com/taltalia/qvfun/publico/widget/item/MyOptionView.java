/*
 * Card-style settings row that inflates its own layout and keeps references to the icon, title,
 * subtitle, end text, switch and arrow views. When XML attributes are given, it reads them once to
 * set those views up. Text and icon setters hide their view for an empty string, a null drawable
 * or resource id 0, and show it otherwise, so each part takes space only when it has content.
 * Click listeners attach to the inner background layout, and setEnabled forwards to it too.
 */
package com.taltalia.qvfun.publico.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.core.R;

public class MyOptionView extends CardView {

    private ConstraintLayout clBackground;
    private ImageView ivIcon;
    private ImageView ivArrow;
    private ImageView ivSwitch;
    private TextView tvName;
    private TextView tvNameEnd;
    private TextView tvSubName;

    public MyOptionView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public MyOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyOptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * GONE frees the view's space, unlike INVISIBLE, so a blank attribute removes that part of the
     * row instead of leaving a gap.
     */
    private void setText(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(GONE);
        } else {
            tv.setVisibility(VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * Resource id 0 means no text, mirroring the string overload; a nonzero id must name a string
     * resource, or setText throws.
     */
    private void setText(TextView tv, int text) {
        if (text == 0) {
            tv.setVisibility(GONE);
        } else {
            tv.setVisibility(VISIBLE);
            tv.setText(text);
        }
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvNameEnd() {
        return tvNameEnd;
    }

    /**
     * Must run before any setter, since the setters dereference the child fields found here; with
     * null attrs the views keep the layout's own defaults.
     */
    public void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.my_option, this, true);

        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        tvSubName = findViewById(R.id.tv_sub_name);
        tvNameEnd = findViewById(R.id.tv_name_end);
        ivSwitch = findViewById(R.id.iv_switch);
        ivArrow = findViewById(R.id.iv_arrow);
        clBackground = findViewById(R.id.cl_background);

        if (attrs != null) {
            // Missing attributes come back as null or the given defaults, which the setters turn
            // into hidden views; for example, no name attribute gives null, so setName hides the
            // title.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyOptionView);
            setIcon(ta.getDrawable(R.styleable.MyOptionView_icon));
            setName(ta.getString(R.styleable.MyOptionView_name));
            setSubName(ta.getString(R.styleable.MyOptionView_subName));
            setNameEnd(ta.getString(R.styleable.MyOptionView_endName));
            setShowSwitch(ta.getBoolean(R.styleable.MyOptionView_isShowSwitch, false));
            setShowArrow(ta.getBoolean(R.styleable.MyOptionView_isShowArrow, false));
            setCustomBackground(ta.getDrawable(R.styleable.MyOptionView_background));
            setTvNameEndColor(ta.getColor(R.styleable.MyOptionView_endNameColor, getResources().getColor(R.color.textcolor)));

            // Runs after setShowArrow, so a present iconEnd shows the arrow view with this image
            // even when isShowArrow is false; when absent, the isShowArrow visibility stands.
            Drawable endIcon = ta.getDrawable(R.styleable.MyOptionView_iconEnd);
            if (endIcon != null) {
                setEndIcon(endIcon);
            }

            // The same height goes to the card and the inner layout, so the clickable background
            // fills the whole row; it falls back to the option_card_height dimension.
            int minHeight = (int) ta.getDimension(R.styleable.MyOptionView_minHeight, getResources().getDimension(R.dimen.option_card_height));
            setMinimumHeight(minHeight);
            clBackground.setMinHeight(minHeight);

            // Returns the TypedArray to the framework; it must not be read after this.
            ta.recycle();
        }
    }

    /**
     * 设置图标
     *
     * @param icon 图标id
     */
    public void setIcon(int icon) {
        if (icon == 0) {
            ivIcon.setVisibility(GONE);
            return;
        }

        ivIcon.setVisibility(VISIBLE);
        ivIcon.setImageResource(icon);
    }

    /**
     * 设置图标
     *
     * @param icon 图标Drawable
     */
    public void setIcon(Drawable icon) {
        if (icon == null) {
            ivIcon.setVisibility(GONE);
            return;
        }

        ivIcon.setVisibility(VISIBLE);
        ivIcon.setImageDrawable(icon);
    }

    /**
     * 右侧是否显示箭头图标
     *
     * @param show true or false
     */
    public void setShowArrow(boolean show) {
        ivArrow.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowSwitch(boolean showSwitch) {
        ivSwitch.setVisibility(showSwitch ? VISIBLE : GONE);
    }

    /**
     * Only swaps the image; visibility is set separately by setShowSwitch.
     */
    public void setSwitchStatus(boolean switchOn) {
        ivSwitch.setImageResource(switchOn ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
    }

    /**
     * Shares the arrow view with setShowArrow, so the end icon replaces the arrow image and null
     * hides it.
     */
    public void setEndIcon(Drawable icon) {
        if (icon != null) {
            ivArrow.setVisibility(VISIBLE);
            ivArrow.setImageDrawable(icon);
        } else {
            ivArrow.setVisibility(GONE);
        }
    }

    public void setEndIcon(int icon) {
        if (icon == 0) {
            ivArrow.setVisibility(GONE);
        } else {
            ivArrow.setVisibility(VISIBLE);
            ivArrow.setImageResource(icon);
        }
    }

    /**
     * A null background leaves the existing one in place rather than clearing it.
     */
    public void setCustomBackground(Drawable background) {
        if (background != null) {
            clBackground.setBackground(background);
        }
    }

    /**
     * 右侧文字是否可见
     *
     * @param show true or false
     */
    public void setShowNameEnd(boolean show) {
        tvNameEnd.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTvNameEndColor(int tvNameEndColor) {
        tvNameEnd.setTextColor(tvNameEndColor);
    }

    /**
     * 设置标题内容
     *
     * @param name 标题内容
     */
    public void setName(String name) {
        setText(tvName, name);
    }

    public void setName(int name) {
        setText(tvName, name);
    }

    /**
     * 设置右侧文字
     *
     * @param nameEnd 右侧文字内容
     */
    public void setNameEnd(String nameEnd) {
        setText(tvNameEnd, nameEnd);
    }

    public void setNameEnd(int nameEnd) {
        setText(tvNameEnd, nameEnd);
    }

    /**
     * 设置说明文本
     *
     * @param subName 副标题内容
     */
    public void setSubName(String subName) {
        setText(tvSubName, subName);
    }

    public void setSubName(int subName) {
        setText(tvSubName, subName);
    }

    public void setClickListener(View.OnClickListener listener) {
        clBackground.setOnClickListener(listener);
    }

    /**
     * The inner layout holds the click listener and background, so disabling it also stops clicks.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        clBackground.setEnabled(enabled);
    }
}
