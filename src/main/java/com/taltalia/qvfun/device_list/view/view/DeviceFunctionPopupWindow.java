/*
 * Shows a top-sliding popup listing actions for one device as rows appended to the ll_background
 * container. The constructor builds the rows once: settings always, share only if
 * ShareHelper.isCanShare allows it, and arrange only for a multi-channel device. A tapped row
 * dismisses the popup, then calls the matching FunctionListener method. The listener is read at
 * tap time, so setFunctionListener must run before any tap.
 */
package com.taltalia.qvfun.device_list.view.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.ShareHelper;
import com.taltalia.qvfun.publico.util.AnimationUtil;
import com.taltalia.qvfun.publico.widget.item.MyDeviceFunctionView;

import razerdp.basepopup.BasePopupWindow;

public class DeviceFunctionPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private LinearLayout background;
    private FunctionListener functionListener;
    private Context context;
    private Device device;

    public interface FunctionListener {
        void onSetting(Device device);
        void onShare(Device device);
        void onArrange(Device device);
    }

    public DeviceFunctionPopupWindow(Context context, Device device) {
        super(context);
        this.context = context;
        // Must come first, because findViewById and the rows that initView adds need the inflated
        // content.
        setContentView(onCreateContentView());
        background = findViewById(R.id.ll_background);
        initView(device);
        // Height wraps however many rows initView added.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        setShowAnimation(AnimationUtil.In.TranslateFromTop());
        setDismissAnimation(AnimationUtil.Out.TranslateFromTop());
    }

    /**
     * name and ico are string and drawable resource ids; rows stack in the order this method is
     * called.
     */
    private void addView(int name, int ico, View.OnClickListener listener) {
        MyDeviceFunctionView view = new MyDeviceFunctionView(context);
        view.setIcon(ico);
        view.setName(name);
        view.setOnClickListener(v -> {
            // Dismissing first closes the popup whatever the listener then does.
            dismiss();
            listener.onClick(v);
        });
        background.addView(view);
    }

    private void initView(Device device) {
        // Each lambda captures this device parameter, and functionListener is only read when a row
        // is tapped.
        addView(R.string.key_general_setting, R.drawable.selector_btn_main_setting, v -> functionListener.onSetting(device));

        if (ShareHelper.isCanShare(device))
            addView(R.string.key_me_share_device, R.drawable.selector_btn_main_share, v -> functionListener.onShare(device));

        // Arrange
        if (device.isHaveMultiChannel())
            addView(R.string.key_arrange, R.drawable.selector_btn_main_arrange, v -> functionListener.onArrange(device));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_windows_device_function);
    }

    public void setFunctionListener(FunctionListener functionListener) {
        this.functionListener = functionListener;
    }

}
