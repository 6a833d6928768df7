/*
 * Lists QvMediaFile recordings in a RecyclerView, one row per file. Each row shows a time label
 * cut from the file name, a duration for videos, and an icon. The icon depends on whether the file
 * is a cloud item, a picture or a video, the video's record type, the fullscreen flag, and whether
 * the row is the highlighted one. Two selections are kept apart: selectName marks one highlighted
 * file, and setSelectName redraws only its old and new rows. selectSet holds the names ticked in
 * edit mode, where a tap toggles a name instead of reaching the ClickListener. Both selections are
 * keyed by file name, so files that share a name are ticked together.
 */
package com.taltalia.qvfun.playback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.playback.R;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PlaybackRecordAdapter extends RecyclerView.Adapter<PlaybackRecordAdapter.ViewHolder> {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    private List<QvMediaFile> list;
    private Context mContext;
    /**
     * Holds MODE_NORMAL or MODE_EDIT and starts at 0, normal, until setMode is called.
     */
    private int mode;                       //是否为编辑模式
    private ClickListener listener;         //单击事件监听
    /**
     * Name of the highlighted file. While it is null no row matches, because bound names are never
     * null (a null name is bound as "").
     */
    private String selectName = null;
    /**
     * The cloud pair colours the duration text of items with a cloud sub path, and the other pair
     * colours device items.
     */
    private int colorNormal, colorSelect, colorCloudNormal, colorCloudSelect;
    private boolean isFullscreen;
    /**
     * Parses the second underscore-separated part of a file name so that dateFormatShow can reduce
     * it to hours, minutes and seconds.
     */
    private SimpleDateFormat dateFormatDevice = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
    private SimpleDateFormat dateFormatShow = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    /**
     * Keeps the caller's list itself, so later changes to it show after a notify. The four colours
     * are resolved once here.
     */
    public PlaybackRecordAdapter(List<QvMediaFile> list, Context context) {
        mContext = context;
        this.list = list;
        colorNormal = mContext.getResources().getColor(R.color.textColorGray);
        colorSelect = mContext.getResources().getColor(R.color.white);
        colorCloudNormal = mContext.getResources().getColor(R.color.white);
        colorCloudSelect = mContext.getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        QvMediaFile file = list.get(position);
        // The handler captures the position at bind time. In edit mode, notifyItemChanged rebinds
        // the row so its tick icon follows the set.
        viewHolder.clBackground.setOnClickListener(v -> {
            if (isEditMode()) {
                if (selectSet.contains(file.getFileName())) {
                    selectSet.remove(file.getFileName());
                } else {
                    selectSet.add(file.getFileName());
                }
                notifyItemChanged(position);
            } else {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

        // A name such as "A_B_C" splits into three parts and shows "B". If "B" does not parse, it
        // is shown raw, and a name with no underscore is shown whole.
        String strDate = file.getFileName() == null ? "" : file.getFileName();
        String[] strArr = strDate.split("_");
        if (strArr.length >= 2) {
            try {
                Date date = dateFormatDevice.parse(strArr[1]);
                strArr[1] = dateFormatShow.format(date);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }

            viewHolder.tvTime.setText(strArr[1]);
        } else {
            viewHolder.tvTime.setText(strDate);
        }

        // Compares against the name after null became "", so a file with no name matches only when
        // selectName is "".
        boolean isSelect = strDate.equals(selectName);
        setIcon(viewHolder.ivIcon, file, isSelect);

        long endTime = file.getEndTime().parseTime();
        long startTime = file.getStartTime().parseTime();
        // Integer division truncates, so a difference of 15500 between end and start shows as
        // "15s". Pictures show no duration at all.
        long totalTime = (endTime - startTime) / 1000;
        String totalTimeStr = totalTime + "s";
        viewHolder.tvTotalTime.setText(file.isVideo() ? totalTimeStr : "");

        // Cloud items get a dark translucent label, and a framed background only when selected.
        // Device items keep transparent backgrounds, and their text turns white in fullscreen or
        // when selected.
        if (!TextUtils.isEmpty(file.getCloudSubPath())) {
            viewHolder.tvTotalTime.setTextColor(isSelect ? colorCloudSelect : colorCloudNormal);
            viewHolder.tvTotalTime.setBackgroundResource(R.color.black_90_transparent);
            if (isSelect) {
                viewHolder.flBackground.setBackgroundResource(R.drawable.bg_view_playback);
            } else {
                viewHolder.flBackground.setBackgroundColor(viewHolder.flBackground.getResources().getColor(R.color.transparent));
            }
        } else {
            viewHolder.tvTotalTime.setTextColor((isFullscreen || isSelect) ? colorSelect : colorNormal);
            viewHolder.tvTotalTime.setBackgroundResource(R.color.transparent);
            viewHolder.flBackground.setBackgroundColor(viewHolder.flBackground.getResources().getColor(R.color.transparent));
        }

        // The tick icon appears only in edit mode, and it reflects whether the file name is in
        // selectSet.
        if (isEditMode()) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
            viewHolder.ivSelect.setImageResource(
                    selectSet.contains(file.getFileName()) ? R.drawable.devicelist_btn_logforget_on : R.drawable.devicelist_btn_logforget_off);
        } else {
            viewHolder.ivSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Items with a cloud resource id load a thumbnail from the cloud sub path behind a
     * placeholder, or the placeholder alone if that path is empty, and return early. Other items
     * pick a bundled drawable, which is also loaded through Glide.
     */
    private void setIcon(ImageView iv, QvMediaFile file, boolean isSelect) {
        int resId;
        if (!TextUtils.isEmpty(file.getCloudResId())) {
            if (!TextUtils.isEmpty(file.getCloudSubPath())) {
                ((RequestBuilder) Glide.with(iv).load(file.getCloudSubPath()).placeholder(R.drawable.preview_preset_picture)).into(iv);
            } else {
                Glide.with(iv).load(Integer.valueOf(R.drawable.preview_preset_picture)).into(iv);
            }

            return;
        }

        if (isFullscreen) {
            if (!file.isVideo()) {
                resId = isSelect ? R.drawable.playback_picture_fullscreen_selected : R.drawable.playback_picture_fullscreen;
            } else {
                // Record types 1 and 0 have their own icons, and any other value falls to the
                // default motion icon.
                switch (file.getRecordType()) {
                    default:
                        resId = isSelect ? R.drawable.playback_motion_video_fullscreen_selected : R.drawable.playback_motion_video_fullscreen;
                        break;

                    case 1:
                        resId = isSelect ? R.drawable.playback_manual_video_fullscreen_selected : R.drawable.playback_manual_video_fullscreen;
                        break;

                    case 0:
                        resId = isSelect ? R.drawable.playback_timer_video_fullscreen_selected : R.drawable.playback_timer_video_fullscreen;
                        break;
                }
            }
        } else {
            if (!file.isVideo()) {
                resId = isSelect ? R.drawable.playback_picture_selected : R.drawable.playback_picture;
            } else {
                switch (file.getRecordType()) {
                    default:
                        resId = isSelect ? R.drawable.playback_motion_video_selected : R.drawable.playback_motion_video;
                        break;

                    case 1:
                        resId = isSelect ? R.drawable.playback_manual_video_selected : R.drawable.playback_manual_video;
                        break;

                    case 0:
                        resId = isSelect ? R.drawable.playback_timer_video_selected : R.drawable.playback_timer_video;
                        break;
                }
            }
        }

        Glide.with(iv).load(Integer.valueOf(resId)).into(iv);
    }

    /**
     * Looks up the six row views once per holder, so binding does no view searches.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clBackground;
        TextView tvTotalTime;
        FrameLayout flBackground;
        TextView tvTime;
        ImageView ivIcon;
        ImageView ivSelect;

        ViewHolder(@NonNull View view) {
            super(view);
            clBackground = view.findViewById(R.id.cl_background);
            tvTotalTime = view.findViewById(R.id.tv_total_time);
            tvTime = view.findViewById(R.id.tv_time);
            ivIcon = view.findViewById(R.id.iv_icon);
            ivSelect = view.findViewById(R.id.iv_select);
            flBackground = view.findViewById(R.id.fl_background);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_playback_record, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ticked file names. Being a set, a name added twice counts once.
     */
    private Set<String> selectSet = new HashSet<>();

    /**
     * Does not notify the adapter, so the caller must refresh for ticks to disappear.
     */
    public void clearSelect() {
        selectSet.clear();
    }

    /**
     * Walks the list in order and returns each file whose name is ticked, so several files sharing
     * one name are all returned.
     */
    public List<QvMediaFile> getSelectItem() {
        List<QvMediaFile> result = new ArrayList<>();
        for (QvMediaFile qvMediaFile : list) {
            if (selectSet.contains(qvMediaFile.getFileName())) {
                result.add(qvMediaFile);
            }
        }
        return result;
    }

    public boolean isEditMode() {
        return mode == MODE_EDIT;
    }

    /**
     * Compares only sizes: an empty list with an empty set counts as all selected.
     */
    public boolean isSelectAll() {
        return selectSet.size() >= list.size();
    }

    /**
     * Does not redraw, so icons and colours change only on the next bind.
     */
    public void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
    }

    /**
     * click listener
     */
    public interface ClickListener {
        void onClick(int position);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Neither clears selectSet nor redraws, so the caller must refresh to show or hide the ticks.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Scans the list for the rows of the old and new names, where the last match wins, then stores
     * the new name. Any exception is logged rather than thrown.
     */
    public void setSelectName(String selectName) {
        try {
            int index1 = -1;
            int index2 = -1;
            for (int n = 0; n < list.size(); ++n) {
                QvMediaFile item = list.get(n);
                String name = item.getFileName() == null ? "" : item.getFileName();
                if (name.equals(this.selectName))
                    index1 = n;

                if (name.equals(selectName))
                    index2 = n;
            }

            this.selectName = selectName;

            LogUtil.i("setSelectName: " + selectName + " ,old index: " + index1 + " ,new index: " + index2);

            // Redraws only when the rows differ. With both at -1 nothing happens, and a row found
            // on only one side is redrawn alone.
            if (index2 != index1) {
                if (index2 >= 0)
                    notifyItemChanged(index2);
                if (index1 >= 0)
                    notifyItemChanged(index1);
            }

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * If everything counts as selected, clears the set; otherwise adds every name. Either way, all
     * rows are redrawn.
     */
    public void switchSelectAllStatus() {
        if (isSelectAll()) {
            selectSet.clear();
        } else {
            for (QvMediaFile mediaFile : list) {
                selectSet.add(mediaFile.getFileName());
            }
        }

        notifyDataSetChanged();
    }
}
