/*
 * Binds the activity_main_broswer layout: a RelativeLayout root, also exposed as mainWebview,
 * holding a Button, three WebViews and a ProgressBar. inflate creates the tree and passes it to
 * bind, which looks up each child by ID in field order. The binding is built only when all five
 * children are found; otherwise bind throws an exception naming the first missing ID.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityMainBroswerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnFoundGreen;

    @NonNull
    public final RelativeLayout mainWebview;

    @NonNull
    public final WebView picWeb;

    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final WebView webView;

    @NonNull
    public final WebView wvContactFound;

    /**
     * Private: only bind creates instances, after all lookups have succeeded.
     */
    private ActivityMainBroswerBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnFoundGreen, @NonNull RelativeLayout mainWebview,
            @NonNull WebView picWeb, @NonNull ProgressBar progressBar1, @NonNull WebView webView,
            @NonNull WebView wvContactFound) {
        this.rootView = rootView;
        this.btnFoundGreen = btnFoundGreen;
        this.mainWebview = mainWebview;
        this.picWeb = picWeb;
        this.progressBar1 = progressBar1;
        this.webView = webView;
        this.wvContactFound = wvContactFound;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBroswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBroswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent only for layout params; the view is attached in the next step if requested.
        View root = inflater.inflate(R.layout.activity_main_broswer, parent, false);
        if (attachToParent) {
            // attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBroswerBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the error path, with id naming that view.
        missingId: {
            id = R.id.btnFoundGreen;
            Button btnFoundGreen = ViewBindings.findChildViewById(rootView, id);
            if (btnFoundGreen == null) {
                break missingId;
            }

            // mainWebview is the root itself, taken by cast because the child lookup never matches
            // the root. The cast throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout mainWebview = (RelativeLayout) rootView;

            id = R.id.picWeb;
            WebView picWeb = ViewBindings.findChildViewById(rootView, id);
            if (picWeb == null) {
                break missingId;
            }

            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            // picWeb, webView and wvContactFound are three separate WebViews, and each needs its
            // own ID in the layout.
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.wvContactFound;
            WebView wvContactFound = ViewBindings.findChildViewById(rootView, id);
            if (wvContactFound == null) {
                break missingId;
            }

            return new ActivityMainBroswerBinding((RelativeLayout) rootView, btnFoundGreen,
                    mainWebview, picWeb, progressBar1, webView, wvContactFound);
        }
        // For example, if btnFoundGreen exists but picWeb does not, id is R.id.picWeb here and the
        // message names picWeb.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
