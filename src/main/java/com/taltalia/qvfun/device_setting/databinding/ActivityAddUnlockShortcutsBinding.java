/*
 * Holds typed references to the views of the activity_add_unlock_shortcuts layout, whose root must
 * be a ConstraintLayout. Both inflate overloads inflate the layout and pass the result to bind.
 * bind looks up each required child id in a fixed order and builds the binding only when all
 * thirteen are found. The two included layouts, cl_connect_fail and publico_titlebar, are found as
 * plain views and wrapped in their own binding types. The first id that is not found stops the
 * lookup and is reported by resource name in a NullPointerException.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityAddUnlockShortcutsBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot and not itself looked up by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier bNameLine;

    @NonNull
    public final Button btDelete;

    @NonNull
    public final Button btOk;

    /**
     * Nested binding for the included cl_connect_fail layout, not a plain View; reach its children
     * through this object.
     */
    @NonNull
    public final PublicoLoadingFailBinding clConnectFail;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clShortcut;

    @NonNull
    public final CardView cvShortcut;

    @NonNull
    public final EditText etShortcutName;

    @NonNull
    public final LinearLayout llAllUnlock;

    /**
     * Nested binding for the included title bar layout.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final RecyclerView rvChannelList;

    @NonNull
    public final TextView tvShortcutName;

    @NonNull
    public final TextView tvUnlock;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private ActivityAddUnlockShortcutsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier bNameLine, @NonNull Button btDelete, @NonNull Button btOk,
            @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull ConstraintLayout clContent,
            @NonNull ConstraintLayout clShortcut, @NonNull CardView cvShortcut,
            @NonNull EditText etShortcutName, @NonNull LinearLayout llAllUnlock,
            @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvChannelList,
            @NonNull TextView tvShortcutName, @NonNull TextView tvUnlock) {
        this.rootView = rootView;
        this.bNameLine = bNameLine;
        this.btDelete = btDelete;
        this.btOk = btOk;
        this.clConnectFail = clConnectFail;
        this.clContent = clContent;
        this.clShortcut = clShortcut;
        this.cvShortcut = cvShortcut;
        this.etShortcutName = etShortcutName;
        this.llAllUnlock = llAllUnlock;
        this.publicoTitlebar = publicoTitlebar;
        this.rvChannelList = rvChannelList;
        this.tvShortcutName = tvShortcutName;
        this.tvUnlock = tvUnlock;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddUnlockShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root stays detached and no parent layout params are
        // generated for it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddUnlockShortcutsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so that parent only supplies layout params.
        // Attaching is done by hand below so that bind receives the layout root rather than the
        // parent, which inflating with attach true would return.
        View root = inflater.inflate(R.layout.activity_add_unlock_shortcuts, parent, false);
        // A true flag with a null parent throws here, so callers that attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddUnlockShortcutsBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported after the block.
        int id;
        // Reaching the end of this block means returning; control falls past it only through a
        // break.
        missingId: {
            id = R.id.b_name_line;
            // findChildViewById searches below rootView and returns null when the id is absent,
            // which ends the lookup at the first gap in this order.
            Barrier bNameLine = ViewBindings.findChildViewById(rootView, id);
            if (bNameLine == null) {
                break missingId;
            }

            id = R.id.bt_delete;
            Button btDelete = ViewBindings.findChildViewById(rootView, id);
            if (btDelete == null) {
                break missingId;
            }

            id = R.id.bt_ok;
            Button btOk = ViewBindings.findChildViewById(rootView, id);
            if (btOk == null) {
                break missingId;
            }

            id = R.id.cl_connect_fail;
            View clConnectFail = ViewBindings.findChildViewById(rootView, id);
            if (clConnectFail == null) {
                break missingId;
            }
            // The include's root is found as a plain View and then handed to its binding's bind.
            PublicoLoadingFailBinding binding_clConnectFail = PublicoLoadingFailBinding.bind(clConnectFail);

            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.cl_shortcut;
            ConstraintLayout clShortcut = ViewBindings.findChildViewById(rootView, id);
            if (clShortcut == null) {
                break missingId;
            }

            id = R.id.cv_shortcut;
            CardView cvShortcut = ViewBindings.findChildViewById(rootView, id);
            if (cvShortcut == null) {
                break missingId;
            }

            id = R.id.et_shortcut_name;
            EditText etShortcutName = ViewBindings.findChildViewById(rootView, id);
            if (etShortcutName == null) {
                break missingId;
            }

            id = R.id.ll_all_unlock;
            LinearLayout llAllUnlock = ViewBindings.findChildViewById(rootView, id);
            if (llAllUnlock == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.rv_channel_list;
            RecyclerView rvChannelList = ViewBindings.findChildViewById(rootView, id);
            if (rvChannelList == null) {
                break missingId;
            }

            id = R.id.tv_shortcut_name;
            TextView tvShortcutName = ViewBindings.findChildViewById(rootView, id);
            if (tvShortcutName == null) {
                break missingId;
            }

            id = R.id.tv_unlock;
            TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }

            // rootView is cast without a check, so a root of another type throws
            // ClassCastException here, after all lookups have passed.
            return new ActivityAddUnlockShortcutsBinding((ConstraintLayout) rootView, bNameLine,
                    btDelete, btOk, binding_clConnectFail, clContent, clShortcut, cvShortcut,
                    etShortcutName, llAllUnlock, binding_publicoTitlebar, rvChannelList,
                    tvShortcutName, tvUnlock);
        }
        // getResourceName turns the failed id into its package:type/entry name, so a missing bt_ok
        // gives a message ending in id/bt_ok.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
