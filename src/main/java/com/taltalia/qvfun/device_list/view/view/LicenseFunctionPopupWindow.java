/*
 * Shows a top-sliding popup listing actions for one license as rows appended to ll_background,
 * reusing the device popup's layout and row widget. The constructor adds a settings row always and
 * a share row only for a license that is neither shared nor unavailable. A tapped row dismisses
 * the popup, then calls the matching FunctionListener method. The listener is read at tap time, so
 * setFunctionListener must run before any tap.
 */
package com.taltalia.qvfun.device_list.view.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.util.AnimationUtil;
import com.taltalia.qvfun.publico.widget.item.MyDeviceFunctionView;

import razerdp.basepopup.BasePopupWindow;

public class LicenseFunctionPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private LinearLayout background;
    private FunctionListener functionListener;
    private Context context;
    private License license;

    public interface FunctionListener {
        void onSetting(License license);
        void onShare(License license);
    }

    public LicenseFunctionPopupWindow(Context context, License license) {
        super(context);
        this.context = context;
        // Set before findViewById so that ll_background exists when initView appends rows.
        setContentView(onCreateContentView());
        background = findViewById(R.id.ll_background);
        initView(license);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        setShowAnimation(AnimationUtil.In.TranslateFromTop());
        setDismissAnimation(AnimationUtil.Out.TranslateFromTop());
    }

    private void addView(int name, int ico, View.OnClickListener listener) {
        MyDeviceFunctionView view = new MyDeviceFunctionView(context);
        view.setIcon(ico);
        view.setName(name);
        // The popup is dismissed before the callback runs.
        view.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        background.addView(view);
    }

    private void initView(License license) {
        addView(R.string.key_general_setting, R.drawable.selector_btn_main_setting, v -> functionListener.onSetting(license));

        // Both conditions must hold, so a shared or unavailable license gets the settings row
        // only.
        if (!license.isSharedLicense() && !license.isUnavailable())
            addView(R.string.key_me_share_device, R.drawable.selector_btn_main_share, v -> functionListener.onShare(license));

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public View onCreateContentView() {
        // Same layout as the device popup; it must contain an ll_background LinearLayout.
        return createPopupById(R.layout.pop_windows_device_function);
    }

    public void setFunctionListener(FunctionListener functionListener) {
        this.functionListener = functionListener;
    }

}
