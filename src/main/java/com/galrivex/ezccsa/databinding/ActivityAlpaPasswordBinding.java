/*
 * Binds the activity_alpa_password layout, holding typed references to two text fields and four
 * text views under a ConstraintLayout root. inflate builds the view tree and hands it to bind,
 * which looks each view up by ID in field order. The binding is constructed only once all six
 * views are found. If any lookup fails, bind throws with the resource name of that ID, so callers
 * never receive a binding with a null field.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityAlpaPasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView doneAlpaPassword;

    @NonNull
    public final EditText etAlpaID;

    @NonNull
    public final EditText etAlpaPassword;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView tvAlpaLoginHelp;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ActivityAlpaPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView doneAlpaPassword, @NonNull EditText etAlpaID,
            @NonNull EditText etAlpaPassword, @NonNull TextView textView11,
            @NonNull TextView textView13, @NonNull TextView tvAlpaLoginHelp) {
        this.rootView = rootView;
        this.doneAlpaPassword = doneAlpaPassword;
        this.etAlpaID = etAlpaID;
        this.etAlpaPassword = etAlpaPassword;
        this.textView11 = textView11;
        this.textView13 = textView13;
        this.tvAlpaLoginHelp = tvAlpaLoginHelp;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlpaPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlpaPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params; attaching, if
        // asked for, happens in the next step.
        View root = inflater.inflate(R.layout.activity_alpa_password, parent, false);
        if (attachToParent) {
            // parent must be non-null here when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlpaPasswordBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block to the error path below. The checks run in
        // field order, so the first missing ID is the one reported.
        missingId: {
            id = R.id.doneAlpaPassword;
            TextView doneAlpaPassword = ViewBindings.findChildViewById(rootView, id);
            if (doneAlpaPassword == null) {
                break missingId;
            }

            id = R.id.etAlpaID;
            EditText etAlpaID = ViewBindings.findChildViewById(rootView, id);
            if (etAlpaID == null) {
                break missingId;
            }

            id = R.id.etAlpaPassword;
            EditText etAlpaPassword = ViewBindings.findChildViewById(rootView, id);
            if (etAlpaPassword == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = R.id.tvAlpaLoginHelp;
            TextView tvAlpaLoginHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvAlpaLoginHelp == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityAlpaPasswordBinding((ConstraintLayout) rootView, doneAlpaPassword,
                    etAlpaID, etAlpaPassword, textView11, textView13, tvAlpaLoginHelp);
        }
        // id still holds the ID whose lookup returned null, and getResourceName gives its readable
        // name for the message. For example, if only tvAlpaLoginHelp is absent, the five earlier
        // checks pass and the message names tvAlpaLoginHelp.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
