/*
 * Binds the activity_add_friend layout, keeping typed references to two check boxes, three text
 * fields and a button, and exposing the ConstraintLayout root both through getRoot and as
 * container. Callers normally use inflate, which builds the view tree and then runs bind's
 * lookups. A missing view stops bind with an exception naming the first ID not found, so a
 * returned binding holds every field.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityAddFriendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkIFFoundRed;

    @NonNull
    public final CheckBox checkIfFound;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final EditText etUid;

    @NonNull
    public final EditText etfullName;

    @NonNull
    public final EditText optGlobalPassword;

    @NonNull
    public final Button passworddone;

    /**
     * Private so that every instance comes from bind, which has already confirmed that each view
     * exists.
     */
    private ActivityAddFriendBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkIFFoundRed, @NonNull CheckBox checkIfFound,
            @NonNull ConstraintLayout container, @NonNull EditText etUid,
            @NonNull EditText etfullName, @NonNull EditText optGlobalPassword,
            @NonNull Button passworddone) {
        this.rootView = rootView;
        this.checkIFFoundRed = checkIFFoundRed;
        this.checkIfFound = checkIfFound;
        this.container = container;
        this.etUid = etUid;
        this.etfullName = etfullName;
        this.optGlobalPassword = optGlobalPassword;
        this.passworddone = passworddone;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater only uses parent to create
        // layout params; the view is added to parent separately below.
        View root = inflater.inflate(R.layout.activity_add_friend, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise addView is
            // called on null and throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddFriendBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return to the error path. id
        // always holds the ID of the failed lookup, because it is assigned just before each
        // search.
        missingId: {
            id = R.id.checkIFFoundRed;
            CheckBox checkIFFoundRed = ViewBindings.findChildViewById(rootView, id);
            if (checkIFFoundRed == null) {
                break missingId;
            }

            id = R.id.checkIfFound;
            CheckBox checkIfFound = ViewBindings.findChildViewById(rootView, id);
            if (checkIfFound == null) {
                break missingId;
            }

            // container is the root view itself, so it is cast rather than searched for;
            // ViewBindings.findChildViewById looks only below the root and would not match the
            // root.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.etUid;
            EditText etUid = ViewBindings.findChildViewById(rootView, id);
            if (etUid == null) {
                break missingId;
            }

            id = R.id.etfullName;
            EditText etfullName = ViewBindings.findChildViewById(rootView, id);
            if (etfullName == null) {
                break missingId;
            }

            id = R.id.optGlobalPassword;
            EditText optGlobalPassword = ViewBindings.findChildViewById(rootView, id);
            if (optGlobalPassword == null) {
                break missingId;
            }

            id = R.id.passworddone;
            Button passworddone = ViewBindings.findChildViewById(rootView, id);
            if (passworddone == null) {
                break missingId;
            }

            return new ActivityAddFriendBinding((ConstraintLayout) rootView, checkIFFoundRed,
                    checkIfFound, container, etUid, etfullName, optGlobalPassword, passworddone);
        }
        // getResourceName turns the numeric ID into its package:type/name form so the message
        // names the view. For example, if checkIFFoundRed is found but checkIfFound is not, id is
        // R.id.checkIfFound and the message names checkIfFound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
