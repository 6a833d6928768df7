/*
 * Builds a custom share sheet for an Intent. shareFile asks the package manager which activities
 * can handle the intent and puts entries from a fixed list of packages first. It then shows all
 * entries in a horizontal list inside a bottom sheet dialog. Tapping an entry sets that activity
 * as the intent's explicit component and starts it. The singleton keeps the last intent and app
 * list in fields, so the dialog relies on shareFile having set both, and each shareFile call
 * replaces them.
 */
package com.taltalia.qvfun.publico.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalia.qvfun.core.R;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {
    /**
     * Entries shown by the current sheet, rebuilt on each shareFile call; adapter click positions
     * index into this list.
     */
    private List<App> Apps = new ArrayList<>();
    private Intent intent;
    /**
     * Packages moved to the front of the sheet, in this order; a package with no matching activity
     * is simply absent.
     */
    private String[] packageNames = new String[]{"com.android.mms", "com.facebook.katana", "com.twitter.android", "com.skype.raider", "org.telegram.messenger"};

    private ShareUtil() {
    }

    /**
     * Preferred entries come first, then the rest. getCustom removes the preferred ones from
     * shareApps before the second loop, so no activity is listed twice.
     */
    private List<App> getApps(List<ResolveInfo> shareApps, Context context) {
        PackageManager pm = context.getPackageManager();
        List<App> apps = new ArrayList<>();
        List<ResolveInfo> infos = getCustom(shareApps, packageNames);

        for (ResolveInfo info : infos) {
            apps.add(new App(
                    info.loadLabel(pm).toString(),
                    info.activityInfo.packageName,
                    info.activityInfo.name,
                    info.loadIcon(pm)));
        }

        for (ResolveInfo info : shareApps) {
            apps.add(new App(
                    info.loadLabel(pm).toString(),
                    info.activityInfo.packageName,
                    info.activityInfo.name,
                    info.loadIcon(pm)));
        }

        return apps;
    }

    /**
     * The outer loop over packageNames sets the order, so an mms match precedes a telegram match
     * whatever order the query returned. A package with several matching activities adds each of
     * them. The caller's list is changed through removeAll.
     */
    private List<ResolveInfo> getCustom(List<ResolveInfo> shareApps, String[] packageNames) {
        List<ResolveInfo> infos = new ArrayList<>();
        for (String packageName : packageNames) {
            for (ResolveInfo info : shareApps) {
                if (info.activityInfo.packageName.equals(packageName))
                    infos.add(info);
            }
        }

        shareApps.removeAll(infos);
        return infos;
    }

    public static ShareUtil getInstance() {
        return SingletonHolder.instance;
    }

    private int getPeekHeight(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Two thirds of the screen height, e.g. 1920 px gives 1920 - 640 = 1280.
        return outMetrics.heightPixels - outMetrics.heightPixels / 3;   //初始状态的高度
    }

    private List<ResolveInfo> getShareResolveInfos(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(intent, 1024);
    }


    private void showShareSheetDialog(Context context) {

        View shareRoot = View.inflate(context, R.layout.share_dialog, null);
        TextView shareCancel = shareRoot.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = shareRoot.findViewById(R.id.rv_share);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ShareAdapter shareAdapter = new ShareAdapter(Apps, context);
        recyclerView.setAdapter(shareAdapter);


        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(shareRoot);
        // Clears the dialog's own sheet container background so only the inflated layout's
        // background shows.
        View bottomSheet = bottomSheetDialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        // Must follow setContentView, because the behavior is taken from shareRoot's parent, the
        // container the dialog puts it in.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) shareRoot.getParent());
        behavior.setPeekHeight(getPeekHeight(context));
        behavior.setHideable(false);// 设置向下滑动不隐藏
        bottomSheetDialog.show();

        shareCancel.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });

        shareAdapter.setOnClickListener(pos -> {
            // Uses the intent stored by shareFile and targets the tapped entry directly, so no
            // system chooser appears.
            intent.setComponent(new ComponentName(Apps.get(pos).getPackageName(), Apps.get(pos).getAppName()));
            context.startActivity(intent);
            bottomSheetDialog.dismiss();
        });

    }

    /**
     * The intent and Apps are stored before showShareSheetDialog, because its adapter and click
     * handler read both fields.
     */
    public void shareFile(Intent intent, Context context) {
        this.intent = intent;
       List<ResolveInfo> shareApps = getShareResolveInfos(intent, context);

        Apps = getApps(shareApps, context);

        showShareSheetDialog(context);
    }

    /**
     * The instance is created when getInstance first touches this holder class.
     */
    private static class SingletonHolder {
        private static final ShareUtil instance = new ShareUtil();
    }
}
