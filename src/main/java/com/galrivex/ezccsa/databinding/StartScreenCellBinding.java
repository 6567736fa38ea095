/*
 * Holds typed references to the views of one start_screen_cell layout. inflate builds the layout
 * from its resource and hands the root to bind. bind looks up each required child by id and builds
 * the binding only when all of them are found; otherwise it throws, naming the first id that is
 * missing. Callers reach the child views through the public fields and the row itself through
 * getRoot.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

/**
 * Wraps one start_screen_cell row of the start screen. container and the root are the same
 * RelativeLayout object.
 */
public final class StartScreenCellBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView deletemenu;

    @NonNull
    public final TextView folderBtn;

    @NonNull
    public final ImageView movebars;

    @NonNull
    public final TextView peopleBtn;

    @NonNull
    public final TextView tvMainScreenLabel;

    /**
     * Private, so instances come only from bind, and only after every lookup has succeeded;
     * because of that, no field is ever null.
     */
    private StartScreenCellBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container, @NonNull ImageView deletemenu,
            @NonNull TextView folderBtn, @NonNull ImageView movebars, @NonNull TextView peopleBtn,
            @NonNull TextView tvMainScreenLabel) {
        this.rootView = rootView;
        this.container = container;
        this.deletemenu = deletemenu;
        this.folderBtn = folderBtn;
        this.movebars = movebars;
        this.peopleBtn = peopleBtn;
        this.tvMainScreenLabel = tvMainScreenLabel;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StartScreenCellBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not applied when it is inflated, and
        // the caller has to attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartScreenCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated with attach set to false, so the inflated root is returned
        // rather than the parent. The parent still supplies the root's layout params, and the root
        // is added to it by hand only when asked.
        View root = inflater.inflate(R.layout.start_screen_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartScreenCellBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves the labelled block by break, and id still holds the id that
        // failed, for the message below. For example, a row with no movebars child leaves after
        // the third lookup, and the exception names movebars.
        missingId: {
            // container is the root itself, taken by cast.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.deletemenu;
            ImageView deletemenu = ViewBindings.findChildViewById(rootView, id);
            if (deletemenu == null) {
                break missingId;
            }

            id = R.id.folderBtn;
            TextView folderBtn = ViewBindings.findChildViewById(rootView, id);
            if (folderBtn == null) {
                break missingId;
            }

            id = R.id.movebars;
            ImageView movebars = ViewBindings.findChildViewById(rootView, id);
            if (movebars == null) {
                break missingId;
            }

            id = R.id.peopleBtn;
            TextView peopleBtn = ViewBindings.findChildViewById(rootView, id);
            if (peopleBtn == null) {
                break missingId;
            }

            id = R.id.tvMainScreenLabel;
            TextView tvMainScreenLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMainScreenLabel == null) {
                break missingId;
            }

            return new StartScreenCellBinding((RelativeLayout) rootView, container, deletemenu,
                    folderBtn, movebars, peopleBtn, tvMainScreenLabel);
        }
        // This is reached only after a failed lookup. getResourceName turns the integer id into
        // its full resource name, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
