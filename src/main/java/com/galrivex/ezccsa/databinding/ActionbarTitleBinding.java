/*
 * Wraps the inflated actionbar_title layout, whose root must be a LinearLayout, and exposes only
 * that root; no child views are looked up, so bind just checks for null and casts the root.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrivex.ezccsa.R;

public final class ActionbarTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActionbarTitleBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it; attachToRoot
        // stays false and any attaching is done by hand below.
        View root = inflater.inflate(R.layout.actionbar_title, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionbarTitleBinding bind(@NonNull View rootView) {
        // The annotation does not stop a null at run time, and casting null would succeed, so
        // without this check a binding with a null root could be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActionbarTitleBinding((LinearLayout) rootView);
    }
}
