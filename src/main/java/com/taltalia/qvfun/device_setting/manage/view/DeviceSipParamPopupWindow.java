/*
 * Builds a popup that slides in from the top and offers two text rows, one for the TCP SIP server
 * option and one for the UDP option. The rows are created in code and appended to the
 * ll_background container inside the inflated pop_windows_device_sip_param layout. Tapping a row
 * first dismisses the popup and then calls onTcp or onUdp on the FunctionListener.
 * setFunctionListener must therefore be called before the user taps a row.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.util.AnimationUtil;
import com.taltalia.qvlib.util.ScreenUtil;

import razerdp.basepopup.BasePopupWindow;

public class DeviceSipParamPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private Context context;
    private LinearLayout background;
    private FunctionListener listener;

    public DeviceSipParamPopupWindow(Context context) {
        super(context);
        this.context = context;
        // The content view has to be set before findViewById, and background has to be found
        // before initView. Otherwise addView would have no container to append the rows to.
        setContentView(onCreateContentView());
        background = findViewById(R.id.ll_background);
        initView();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup's own background is set transparent, so only the inflated layout is visible.
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        setShowAnimation(AnimationUtil.In.TranslateFromTop());
        setDismissAnimation(AnimationUtil.Out.TranslateFromTop());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_windows_device_sip_param);
    }

    private void initView() {
        // Each lambda reads the listener field when the row is tapped, not when the row is built.
        // A listener set after construction is therefore still the one that gets called.
        addView(R.string.key_sip_server_config_tcp, view -> listener.onTcp());
        addView(R.string.key_sip_server_config_udp, view -> listener.onUdp());
    }

    /**
     * The parameter named listener hides the field of the same name, so inside this method
     * listener means the per-row callback.
     */
    private void addView(int strId, View.OnClickListener listener) {
        TextView friendRequest = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dip2px converts the 5 dp vertical margin to pixels, which keeps the gap between rows the
        // same across screen densities.
        layoutParams.setMargins(0, ScreenUtil.dip2px(5), 0, ScreenUtil.dip2px(5));
        friendRequest.setTextSize(15f);
        friendRequest.setTextColor(context.getResources().getColorStateList(R.color.text_color_main));
        friendRequest.setBackground(context.getResources().getDrawable(R.drawable.selector_btn_main_item_name));
        friendRequest.setText(strId);
        friendRequest.setLayoutParams(layoutParams);
        friendRequest.setPadding(ScreenUtil.dip2px(20), ScreenUtil.dip2px(5), ScreenUtil.dip2px(20), ScreenUtil.dip2px(5));
        // The popup starts its dismiss animation before the row's callback runs. Whatever the
        // callback opens therefore appears while the popup is closing.
        friendRequest.setOnClickListener(view -> {
            dismiss();
            listener.onClick(view);
        });
        background.addView(friendRequest);
    }

    public interface FunctionListener {
        void onTcp();

        void onUdp();
    }

    public void setFunctionListener(FunctionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }
}
