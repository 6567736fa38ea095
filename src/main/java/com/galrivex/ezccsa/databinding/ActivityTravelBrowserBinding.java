/*
 * Wraps the activity_travel_browser layout, whose ConstraintLayout root holds a ProgressBar and a
 * WebView. inflate builds the tree and hands its root to bind, which finds both children by id or
 * throws.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityTravelBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar waitSpinner;

  @NonNull
  public final WebView webView;

  private ActivityTravelBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar waitSpinner, @NonNull WebView webView) {
    this.rootView = rootView;
    this.waitSpinner = waitSpinner;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root; attaching happens next,
    // only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_travel_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelBrowserBinding bind(@NonNull View rootView) {
    int id;
    // waitSpinner is searched first, so if both views are missing the message names waitSpinner.
    missingId: {
      id = R.id.waitSpinner;
      ProgressBar waitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (waitSpinner == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast here, after both lookups; a root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      return new ActivityTravelBrowserBinding((ConstraintLayout) rootView, waitSpinner, webView);
    }
    // Converts the id still held from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
