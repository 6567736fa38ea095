/*
 * Binds the activity_door_codes layout under a RelativeLayout root, holding a Button, two
 * ImageButtons, an EditText, a nested RelativeLayout and a WebView. inflate creates the tree and
 * passes its root to bind, which searches for each view by ID in field order. The binding is built
 * only after all six views are found. A missing view makes bind throw a NullPointerException
 * naming the first absent ID, so every public field of a returned binding is non-null.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityDoorCodesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button ClickAutoCodes;

    @NonNull
    public final ImageButton ClickManualCodes;

    @NonNull
    public final ImageButton clickFakeHome;

    @NonNull
    public final EditText etManualDoorCodes;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final WebView webView;

    /**
     * Private: instances come only from bind, once every view has been found.
     */
    private ActivityDoorCodesBinding(@NonNull RelativeLayout rootView,
            @NonNull Button ClickAutoCodes, @NonNull ImageButton ClickManualCodes,
            @NonNull ImageButton clickFakeHome, @NonNull EditText etManualDoorCodes,
            @NonNull RelativeLayout relativeLayout2, @NonNull WebView webView) {
        this.rootView = rootView;
        this.ClickAutoCodes = ClickAutoCodes;
        this.ClickManualCodes = ClickManualCodes;
        this.clickFakeHome = clickFakeHome;
        this.etManualDoorCodes = etManualDoorCodes;
        this.relativeLayout2 = relativeLayout2;
        this.webView = webView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDoorCodesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDoorCodesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflation only borrows layout params from parent; adding
        // the view to parent is a separate step.
        View root = inflater.inflate(R.layout.activity_door_codes, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDoorCodesBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks to the code after this block, with id set to the view that was
        // not found.
        missingId: {
            id = R.id.ClickAutoCodes;
            Button ClickAutoCodes = ViewBindings.findChildViewById(rootView, id);
            if (ClickAutoCodes == null) {
                break missingId;
            }

            id = R.id.ClickManualCodes;
            ImageButton ClickManualCodes = ViewBindings.findChildViewById(rootView, id);
            if (ClickManualCodes == null) {
                break missingId;
            }

            id = R.id.clickFakeHome;
            ImageButton clickFakeHome = ViewBindings.findChildViewById(rootView, id);
            if (clickFakeHome == null) {
                break missingId;
            }

            id = R.id.etManualDoorCodes;
            EditText etManualDoorCodes = ViewBindings.findChildViewById(rootView, id);
            if (etManualDoorCodes == null) {
                break missingId;
            }

            id = R.id.relativeLayout2;
            // Unlike the root, relativeLayout2 is found by searching below the root, so it is a
            // nested layout distinct from rootView.
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's top-level view is not a
            // RelativeLayout.
            return new ActivityDoorCodesBinding((RelativeLayout) rootView, ClickAutoCodes,
                    ClickManualCodes, clickFakeHome, etManualDoorCodes, relativeLayout2, webView);
        }
        // Converts the failing numeric ID to its resource name. For example, the message names
        // webView when the other five views exist but no WebView carries that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
