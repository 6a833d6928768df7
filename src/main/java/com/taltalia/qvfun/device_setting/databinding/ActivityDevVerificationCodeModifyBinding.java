/*
 * Holds typed references to the views of the activity_dev_verification_code_modify layout, whose
 * root must be a LinearLayout. The inflate overloads inflate that layout and hand it to bind. bind
 * finds eight required children in order, wraps the included publico_titlebar in its own binding,
 * and only then builds the object. The first id not found ends the search and is reported by name
 * in a NullPointerException.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;

public final class ActivityDevVerificationCodeModifyBinding implements ViewBinding {
    /**
     * The layout root given to bind, which getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btConfirm;

    /**
     * The three MyPasswordEditView fields are separate views with distinct ids cev_confirm,
     * cev_new and cev_old.
     */
    @NonNull
    public final MyPasswordEditView cevConfirm;

    @NonNull
    public final MyPasswordEditView cevNew;

    @NonNull
    public final MyPasswordEditView cevOld;

    @NonNull
    public final LinearLayout llBackground;

    /**
     * A nested binding for the included title bar, not the bare View found by id.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final ScrollView svWindow;

    @NonNull
    public final TextView tvHint;

    /**
     * Private, so the only path to an instance is bind with every view present.
     */
    private ActivityDevVerificationCodeModifyBinding(@NonNull LinearLayout rootView,
            @NonNull Button btConfirm, @NonNull MyPasswordEditView cevConfirm,
            @NonNull MyPasswordEditView cevNew, @NonNull MyPasswordEditView cevOld,
            @NonNull LinearLayout llBackground, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
            @NonNull ScrollView svWindow, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.btConfirm = btConfirm;
        this.cevConfirm = cevConfirm;
        this.cevNew = cevNew;
        this.cevOld = cevOld;
        this.llBackground = llBackground;
        this.publicoTitlebar = publicoTitlebar;
        this.svWindow = svWindow;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDevVerificationCodeModifyBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDevVerificationCodeModifyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation. Attaching happens below so that
        // bind gets the layout root, which inflating with attach true would replace with the
        // parent.
        View root = inflater.inflate(R.layout.activity_dev_verification_code_modify, parent, false);
        // With attachToParent true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDevVerificationCodeModifyBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported after the block.
        int id;
        // No path falls out of this block except a break, so the code after it runs only for a
        // missing view.
        missingId: {
            id = R.id.bt_confirm;
            // Lookups run in this order, so if several ids are missing only the first is named.
            Button btConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btConfirm == null) {
                break missingId;
            }

            id = R.id.cev_confirm;
            MyPasswordEditView cevConfirm = ViewBindings.findChildViewById(rootView, id);
            if (cevConfirm == null) {
                break missingId;
            }

            id = R.id.cev_new;
            MyPasswordEditView cevNew = ViewBindings.findChildViewById(rootView, id);
            if (cevNew == null) {
                break missingId;
            }

            id = R.id.cev_old;
            MyPasswordEditView cevOld = ViewBindings.findChildViewById(rootView, id);
            if (cevOld == null) {
                break missingId;
            }

            id = R.id.ll_background;
            LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
            if (llBackground == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // The title bar include is found as a View and, after the null check, wrapped in its
            // binding type.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.sv_window;
            ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
            if (svWindow == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // Unchecked cast: a root that is not a LinearLayout throws ClassCastException even
            // though all lookups succeeded.
            return new ActivityDevVerificationCodeModifyBinding((LinearLayout) rootView, btConfirm,
                    cevConfirm, cevNew, cevOld, llBackground, binding_publicoTitlebar, svWindow,
                    tvHint);
        }
        // Converts the failed id to its full resource name, so a missing tv_hint yields a message
        // ending in id/tv_hint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
