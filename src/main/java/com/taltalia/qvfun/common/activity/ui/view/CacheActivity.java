/*
 * Reads the launch extras once and does not stay on screen. With the SDK initialised and both
 * notice ids present, it opens the site notice detail page through the cloud doorbell router.
 * Otherwise it forwards everything to LoadingActivity.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.publico.sdk.SdkManager;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;

/**
 * 通知入口的缓存页面：SDK 已初始化且带有站点通知时直接打开通知详情，否则把参数转交给 LoadingActivity。
 */
public class CacheActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LoadingActivity.class);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String clientNoticeId = bundle.getString("clientNoticeId");
            String siteId = bundle.getString("siteId");

            // The direct route needs all three conditions. For example, if siteId is absent, the
            // bundle is copied to LoadingActivity instead.
            if (SdkManager.getInstance().isInitState() && !TextUtils.isEmpty(clientNoticeId) && !TextUtils.isEmpty(siteId)) {
                RouterService.INSTANCE.mCloudDoorbell(cloudDoorbellService -> {
                    cloudDoorbellService.startSiteNoticeDetailActivity(CacheActivity.this, it -> {
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("intent_site_notice_id", clientNoticeId);
                        it.putExtra("intent_site_id", siteId);
                        return null;
                    });
                });

                // Returning here skips the LoadingActivity hand-off below.
                finish();
                return;
            } else {
                intent.putExtras(bundle);
            }
        }

        AlarmMessageInfo alarmMessageInfo = getIntent().getParcelableExtra("alarm_message_info");
        // A missing lock flag counts as locked and a missing background flag as foreground. These
        // puts override the same keys from the copied bundle.
        intent.putExtra("intent_in_lock", getIntent().getBooleanExtra("intent_in_lock", true));
        intent.putExtra("intent_in_background", getIntent().getBooleanExtra("intent_in_background", false));
        intent.putExtra("alarm_message_info", alarmMessageInfo);
        startActivity(intent);
        finish();
    }

}
