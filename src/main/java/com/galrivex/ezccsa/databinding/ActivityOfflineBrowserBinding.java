/*
 * Binds the activity_offline_browser layout to typed fields for its buttons, arrow images, nested
 * layout and two WebViews. inflate builds the tree, optionally adds it to a parent, and then hands
 * it to bind. bind searches for each required child in a fixed order and stops at the first one
 * that is missing, so the exception names only that view. A successful bind yields an instance
 * whose fields and root never change afterwards.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityOfflineBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFoundGreen;

  @NonNull
  public final Button edit;

  @NonNull
  public final ImageView leftArrow;

  /**
   * This field is not found by id. bind fills it with the root view itself, so it and getRoot are
   * the same object.
   */
  @NonNull
  public final RelativeLayout offlineWebid;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final RelativeLayout rlOfflineLeftRight;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebView wvContactFound;

  /**
   * Private, so the only way to build an instance is bind, after all seven lookups have succeeded.
   */
  private ActivityOfflineBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFoundGreen, @NonNull Button edit, @NonNull ImageView leftArrow,
      @NonNull RelativeLayout offlineWebid, @NonNull ImageView rightArrow,
      @NonNull RelativeLayout rlOfflineLeftRight, @NonNull WebView webView,
      @NonNull WebView wvContactFound) {
    this.rootView = rootView;
    this.btnFoundGreen = btnFoundGreen;
    this.edit = edit;
    this.leftArrow = leftArrow;
    this.offlineWebid = offlineWebid;
    this.rightArrow = rightArrow;
    this.rlOfflineLeftRight = rlOfflineLeftRight;
    this.webView = webView;
    this.wvContactFound = wvContactFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so that inflation never attaches anything. The optional addView below
    // then runs on a fully inflated tree.
    View root = inflater.inflate(R.layout.activity_offline_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineBrowserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in field order, so if several views are absent only the first is reported.
      // For example, with both edit and webView missing, the message names edit.
      id = R.id.btnFoundGreen;
      Button btnFoundGreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFoundGreen == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.leftArrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      // The root is taken as-is, without a search. A root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout offlineWebid = (RelativeLayout) rootView;

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rlOfflineLeftRight;
      RelativeLayout rlOfflineLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (rlOfflineLeftRight == null) {
        break missingId;
      }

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

      // Reached only when all seven child lookups returned non-null views.
      return new ActivityOfflineBrowserBinding((RelativeLayout) rootView, btnFoundGreen, edit,
          leftArrow, offlineWebid, rightArrow, rlOfflineLeftRight, webView, wvContactFound);
    }
    // If webView is absent, the message names it as "com.galrivex.ezccsa:id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
