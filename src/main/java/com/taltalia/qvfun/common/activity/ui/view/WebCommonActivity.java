package com.taltalia.qvfun.common.activity.ui.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.common.activity.databinding.MaActivityWebUserHelpBinding;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.service.PayService;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

public class WebCommonActivity extends TitlebarBaseActivity<MaActivityWebUserHelpBinding, SimpleIPresenter> {

    /**
     * Read once in processLogic. When true, leaving the page needs confirmation in a dialog.
     */
    private boolean needExistHint;

    @Override
    public SimpleIPresenter createPresenter() {
        // Uses the shared SimpleIPresenter instance rather than a new presenter, since the
        // behaviour here lives in the activity itself.
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected MaActivityWebUserHelpBinding getViewBinding() {
        return MaActivityWebUserHelpBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void processLogic() {
        String url = getIntent().getStringExtra("intent_target_url");
        // -1 marks that no title extra was given, which later yields an empty title.
        int resTitle = getIntent().getIntExtra("intent_title", -1);
        needExistHint = getIntent().getBooleanExtra("intent_need_exist_hint", false);
        // Without a URL there is nothing to load, so the activity closes before any WebView setup.
        if (TextUtils.isEmpty(url)) {
            LogUtil.e("url is null");
            finish();
            return;
        }

        setTitlebar(resTitle == -1 ? "" : getString(resTitle));
        binding.webview.loadUrl(url);
        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存
        webSettings.setJavaScriptEnabled(true);//允许使用js
        webSettings.setAllowContentAccess(false);

        binding.webview.setWebViewClient(new WebViewClient() {
            // This older String-based hook and the WebResourceRequest overload below both pass the
            // URL through dealWith, so interception works whichever one the WebView calls.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (dealWith(uri)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (dealWith(uri)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page callbacks can arrive after the activity is detached, so the loading
                // indicator is only touched while attached.
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isViewAttached()) {
                    return;
                }
                showLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setListener() {
        // The titlebar back button uses the same exit check as a system back press.
        mTitlebar.getLeftImageButton().setOnClickListener(v -> checkExist());
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        checkExist();
        return true;
    }

    @Override
    public void onBackPressed() {
        checkExist();
    }

    /**
     * Without the flag the page closes immediately. Otherwise the common dialog shows the leave
     * hint, with finish passed as its callback.
     */
    private void checkExist() {
        if (!needExistHint) {
            finish();
            return;
        }
        MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_web_exist_hint, this::finish);
    }

    private boolean dealWith(Uri uri) {
        // Returning true when detached tells the WebView the URL is handled, so no navigation
        // happens on a closing screen.
        if (!isViewAttached()) {
            return true;
        }
        String scheme = uri.getScheme();
        //如果采用自定义的方法，发出的是js://开头的链接
        if (scheme != null && scheme.equals("js")) {
            String authority = uri.getAuthority();
            if ("webview".equals(authority)) {
                String function = uri.getQueryParameter("function");
                LogUtil.i("click: " + function);
                doJsFunction(function);
            }
            return true;
        }
        return false;
    }

    private void doJsFunction(String function) {
        // A js link without a function parameter yields null here and is ignored.
        if (function == null) {
            return;
        }
        switch (function) {
            case "sendLog":
                RouterCenter.INSTANCE.navigationActivity(this, "/me/AppReportActivity");
                break;
            // The six purchase, refund and meal-back names all close the screen, and unknown names
            // do nothing.
            case "cs_refund_success":
            case "cs_refund_fail":
            case "cs_buy_fail":
            case "cs_buy_success":
            case "cs_refund_cancel":
            case "cs_meal_back":
                finish();
                break;
            default:
                break;
        }
    }

    private static void clearPayCallback(PayService service) {
        service.setPayCallback(null);
    }

    private void registerPayCallback(PayService service) {
        service.setPayCallback(result -> {
            if (result.retSuccess()) {
                if (result.getResult() == null ||
                        TextUtils.isEmpty(result.getResult().first)) {
                    finish();
                    return;
                }

                if (!isViewAttached()) {
                    return;
                }
                showLoading();
                String payResult = result.getResult().first;
                String payType = result.getResult().second;
                LogUtil.i("result:" + payResult + "type:" + payType);
                service.getPayResultUrl(payResult, payType, urlResult -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    hideLoading();
                    if (urlResult.retSuccess()) {
                        if (TextUtils.isEmpty(urlResult.getResult())) {
                            finish();
                            return;
                        }
                        binding.webview.loadUrl(urlResult.getResult());
                    } else {
                        showResult(urlResult.getCode());
                    }
                });
            } else {
                showResult(result.getCode());
            }
        });
    }
}
