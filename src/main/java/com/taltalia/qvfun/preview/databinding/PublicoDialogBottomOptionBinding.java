/*
 * Inflates the publico_dialog_bottom_option layout and holds its root LinearLayout plus three
 * required children: one ListView and two TextViews. Both inflate overloads end in bind. bind
 * looks up each child by id and throws if any is absent, so a binding object exists only when
 * every field is set.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;

public final class PublicoDialogBottomOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView lvAdddev;

    @NonNull
    public final TextView tvAdddev;

    @NonNull
    public final TextView tvDialogTitle;

    private PublicoDialogBottomOptionBinding(@NonNull LinearLayout rootView, @NonNull ListView lvAdddev,
                                             @NonNull TextView tvAdddev, @NonNull TextView tvDialogTitle) {
        this.rootView = rootView;
        this.lvAdddev = lvAdddev;
        this.tvAdddev = tvAdddev;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicoDialogBottomOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and stays detached, so the caller must add the
        // root to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicoDialogBottomOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached and added by hand afterwards, so the returned
        // root is the layout's own LinearLayout, never the parent.
        View root = inflater.inflate(R.layout.publico_dialog_bottom_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicoDialogBottomOptionBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        // The lookups run in a fixed order and stop at the first absent view. If several views are
        // missing, only the first one in this order is reported.
        missingId: {
            id = R.id.lv_adddev;
            ListView lvAdddev = ViewBindings.findChildViewById(rootView, id);
            if (lvAdddev == null) {
                break missingId;
            }

            id = R.id.tv_adddev;
            TextView tvAdddev = ViewBindings.findChildViewById(rootView, id);
            if (tvAdddev == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout; any other root type fails
            // here with a ClassCastException.
            return new PublicoDialogBottomOptionBinding((LinearLayout) rootView, lvAdddev, tvAdddev,
                    tvDialogTitle);
        }
        // The numeric id is turned into its full resource name, in the form package:id/entry, so
        // the message names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
