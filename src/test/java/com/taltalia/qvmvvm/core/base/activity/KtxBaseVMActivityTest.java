/*
 * Builds a minimal KtxBaseVMActivity subclass whose startObserve returns a view model the test can
 * reach, then calls that view model's loading, message and result methods. Each call is expected
 * to reach the matching screen method in the same order. The screen records every call as a string
 * in shown, so one list comparison checks both routing and order.
 */
package com.taltalia.qvmvvm.core.base.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.common.R;
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KtxBaseVMActivityTest {

    /**
     * Public and static so Robolectric can create the activity from its class.
     */
    public static class Screen extends KtxBaseVMActivity<ViewBinding> {
        /**
         * Created with the activity, so startObserve hands the base class the same instance the
         * test later drives.
         */
        final KtxBaseViewModel viewModel = new KtxBaseViewModel();
        final List<String> shown = new ArrayList<>();

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place while the base class builds
            // the screen.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected ViewBinding getViewBinding() {
            // A bare FrameLayout is the root, so no layout resource is needed.
            FrameLayout root = new FrameLayout(this);
            return new ViewBinding() {
                @NonNull
                @Override
                public View getRoot() {
                    return root;
                }
            };
        }

        @Override
        protected void initView(@Nullable Bundle savedInstanceState) {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected KtxBaseViewModel startObserve() {
            return viewModel;
        }

        @Override
        protected void showOrHideLoading(boolean isShow) {
            shown.add("loading " + isShow);
        }

        @Override
        protected void showResult(int result) {
            shown.add("result " + result);
        }

        @Override
        public void showMessage(String message) {
            shown.add("message " + message);
        }

        @Override
        protected int getStatusBarColor() {
            // Returns a color resource id, not a color value.
            return android.R.color.black;
        }
    }

    @Test
    public void viewModelEventsReachTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.viewModel.showOrHideLoading(true);
        // The message is passed as a string resource id; the screen receives the resolved text,
        // "Cancel".
        screen.viewModel.showMessage(R.string.key_cancel);
        screen.viewModel.showResult(-7);

        // Each event arrives once, in call order, with its value unchanged.
        assertEquals(Arrays.asList("loading true", "message Cancel", "result -7"), screen.shown);
    }
}
