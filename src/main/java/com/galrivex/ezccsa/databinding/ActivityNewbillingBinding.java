/*
 * Binds the activity_newbilling layout, exposing its ConstraintLayout root through getRoot and as
 * container, along with three buttons, an EditText and four TextViews. inflate builds the view
 * tree and hands the root to bind. bind takes the root by cast and then finds the eight child
 * views by ID in field order. The binding is built only when all eight lookups succeed; the first
 * missing view aborts bind with a NullPointerException naming its ID, so no field of a returned
 * binding is null.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityNewbillingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Button subsDetailsButton;

    @NonNull
    public final Button subscribeButton;

    @NonNull
    public final TextView subscriptionIdTextView;

    @NonNull
    public final TextView trialdescrption;

    @NonNull
    public final TextView tvAutoRenew;

    @NonNull
    public final EditText tvOrderNum;

    @NonNull
    public final TextView tvWhenOrdered;

    @NonNull
    public final Button updateSubscriptionsButton;

    /**
     * Private: instances come only from bind, which has already confirmed that every view exists.
     */
    private ActivityNewbillingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull Button subsDetailsButton,
            @NonNull Button subscribeButton, @NonNull TextView subscriptionIdTextView,
            @NonNull TextView trialdescrption, @NonNull TextView tvAutoRenew,
            @NonNull EditText tvOrderNum, @NonNull TextView tvWhenOrdered,
            @NonNull Button updateSubscriptionsButton) {
        this.rootView = rootView;
        this.container = container;
        this.subsDetailsButton = subsDetailsButton;
        this.subscribeButton = subscribeButton;
        this.subscriptionIdTextView = subscriptionIdTextView;
        this.trialdescrption = trialdescrption;
        this.tvAutoRenew = tvAutoRenew;
        this.tvOrderNum = tvOrderNum;
        this.tvWhenOrdered = tvWhenOrdered;
        this.updateSubscriptionsButton = updateSubscriptionsButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewbillingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewbillingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater only borrows parent's layout params; attaching,
        // if wanted, is done below.
        View root = inflater.inflate(R.layout.activity_newbilling, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewbillingBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks from this labeled block to the error path, with id still set
        // to the ID that was not found.
        missingId: {
            // The root doubles as container. Because findChildViewById searches only below the
            // root, the root is taken by cast, which throws ClassCastException if it is not a
            // ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.subsDetailsButton;
            Button subsDetailsButton = ViewBindings.findChildViewById(rootView, id);
            if (subsDetailsButton == null) {
                break missingId;
            }

            id = R.id.subscribeButton;
            Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
            if (subscribeButton == null) {
                break missingId;
            }

            id = R.id.subscriptionIdTextView;
            TextView subscriptionIdTextView = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionIdTextView == null) {
                break missingId;
            }

            id = R.id.trialdescrption;
            TextView trialdescrption = ViewBindings.findChildViewById(rootView, id);
            if (trialdescrption == null) {
                break missingId;
            }

            id = R.id.tvAutoRenew;
            TextView tvAutoRenew = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoRenew == null) {
                break missingId;
            }

            id = R.id.tvOrderNum;
            // tvOrderNum is typed as EditText, so the view with this ID must be an EditText or a
            // subclass; any other type fails the assignment with ClassCastException.
            EditText tvOrderNum = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNum == null) {
                break missingId;
            }

            id = R.id.tvWhenOrdered;
            TextView tvWhenOrdered = ViewBindings.findChildViewById(rootView, id);
            if (tvWhenOrdered == null) {
                break missingId;
            }

            id = R.id.updateSubscriptionsButton;
            Button updateSubscriptionsButton = ViewBindings.findChildViewById(rootView, id);
            if (updateSubscriptionsButton == null) {
                break missingId;
            }

            return new ActivityNewbillingBinding((ConstraintLayout) rootView, container,
                    subsDetailsButton, subscribeButton, subscriptionIdTextView, trialdescrption,
                    tvAutoRenew, tvOrderNum, tvWhenOrdered, updateSubscriptionsButton);
        }
        // For example, with the first seven views present but no updateSubscriptionsButton, every
        // earlier check passes, id ends as R.id.updateSubscriptionsButton, and the message names
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
