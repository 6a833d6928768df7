/*
 * Builds a narrow focusable popup that lists the given text resources through
 * VideoPlayingModeAdapter, passing checkItem to that adapter, and reports the tapped row index to
 * a registered CustomViewlistener before dismissing itself. The constructor inflates the shared
 * bottom-option layout, hides its title and add row, sizes the window and estimates its height.
 * showViewUp then uses that height to place the window above an anchor view, or dismisses it if it
 * is already showing.
 */
package com.taltalia.qvfun.preview.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.adapter.VideoPlayingModeAdapter;
import com.taltalia.qvfun.publico.common.VideoVariates;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

public class VideoSelectPopupWindow extends PopupWindow {

    private View conentView;
    private Context context;
    private TextView textView, tv_adddev;
    private ListView listView;
    private int popupWidth;
    private int popupHeight;
    private CustomViewlistener customViewlistener;

    public void setCustomViewlistener(CustomViewlistener customViewlistener) {
        this.customViewlistener = customViewlistener;
    }

    /**
     * Receives the zero-based position of the tapped list row.
     */
    public interface CustomViewlistener {
        void selectItem(int position);

    }

    public VideoSelectPopupWindow(Context context, String title, int[] textRes,
                                  int checkItem) {
        this.context = context;
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.publico_dialog_bottom_option, null);
        setContentView(conentView);
        conentView.setBackgroundColor(context.getResources().getColor(R.color.white_transparent));
        textView = (TextView) conentView.findViewById(R.id.tv_dialog_title);
        tv_adddev = (TextView) conentView.findViewById(R.id.tv_adddev);
        tv_adddev.setVisibility(View.GONE);
        textView.setText(title);
        textView.setVisibility(View.GONE);
        //设置列表的监听
        listView = (ListView) conentView.findViewById(R.id.lv_adddev);
        ListAdapter adapter = new VideoPlayingModeAdapter(context,textRes,checkItem);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setCustomViewlistener must be called before a row can be tapped; the callback
                // runs before the window is dismissed.
                customViewlistener.selectItem(position);
                dismiss();
            }
        });
        //获取屏幕的高度和宽度
        ScreenUtils.getScreenHeight(context);
        ScreenUtils.getScreenWidth(context);
        // Width is fixed at 100dp converted to pixels and height wraps content; popupHeight below
        // is kept separately and used only for positioning.
        popupWidth = (int) ScreenUtils.dp2Px(context,100);
        // 设置弹出窗体的宽
        this.setWidth(popupWidth);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置点击外部可关闭
        this.setOutsideTouchable(true);
        this.update();

        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // 按单项高度乘以项数估算弹窗高度
        conentView.measure(0,0);
        // With a 40px measured height and three entries this gives 40*3+50 = 170px, which
        // showViewUp subtracts from the anchor's top edge.
        popupHeight = conentView.getMeasuredHeight()*textRes.length+50;
    }

    /**
     * Acts as a toggle: it shows the popup when hidden and dismisses it when already showing.
     */
    public void showViewUp(View showview) {
        if(!isShowing()){
            //弹窗位置
            int[] location = new int[2];
            showview.getLocationOnScreen(location);
            if(VideoVariates.curOrientation == Configuration.ORIENTATION_PORTRAIT){
                // x centres the popup over the anchor: an anchor at x=300 with width 80 and
                // popupWidth 200 gives 300-100+40 = 240. y lifts the popup by popupHeight plus a
                // 5px gap above the anchor's top in portrait.
                this.showAtLocation(showview, Gravity.NO_GRAVITY, (location[0] - popupWidth/2)+showview.getWidth()/2, location[1]-popupHeight-5);
            }else{
                // Landscape uses the same x but drops the 5px gap, so the estimated bottom edge
                // sits right at the anchor's top.
                this.showAtLocation(showview, Gravity.NO_GRAVITY, (location[0] - popupWidth/2)+showview.getWidth()/2, location[1]-popupHeight);
            }
        }else{
            this.dismiss();
        }
    }
}
