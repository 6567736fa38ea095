/*
 * Binds the activity_email_crew layout, whose ConstraintLayout root holds one required
 * RecyclerView, rvEmailCrew. inflate creates the view tree and delegates to bind. bind returns a
 * binding only when that list is found, and otherwise throws an exception naming the missing ID.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityEmailCrewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvEmailCrew;

    private ActivityEmailCrewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvEmailCrew) {
        this.rootView = rootView;
        this.rvEmailCrew = rvEmailCrew;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmailCrewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailCrewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation: parent only supplies layout params, and attaching happens
        // below when requested.
        View root = inflater.inflate(R.layout.activity_email_crew, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmailCrewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvEmailCrew;
            RecyclerView rvEmailCrew = ViewBindings.findChildViewById(rootView, id);
            if (rvEmailCrew == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ActivityEmailCrewBinding((ConstraintLayout) rootView, rvEmailCrew);
        }
        // With a single lookup, id can only be R.id.rvEmailCrew when this runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
