/*
 * Binds the activity_newcrew_view layout, a RelativeLayout root with one required RecyclerView,
 * lvPayRelated. inflate creates the tree and calls bind. bind returns the binding when that list
 * is found, and otherwise throws an exception naming the missing ID.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityNewcrewViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView lvPayRelated;

    private ActivityNewcrewViewBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView lvPayRelated) {
        this.rootView = rootView;
        this.lvPayRelated = lvPayRelated;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewcrewViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewcrewViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so parent supplies only layout params; attaching happens below on
        // request.
        View root = inflater.inflate(R.layout.activity_newcrew_view, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewcrewViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lvPayRelated;
            RecyclerView lvPayRelated = ViewBindings.findChildViewById(rootView, id);
            if (lvPayRelated == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a RelativeLayout.
            return new ActivityNewcrewViewBinding((RelativeLayout) rootView, lvPayRelated);
        }
        // Only one lookup can fail, so id here is always R.id.lvPayRelated.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
