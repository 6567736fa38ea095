/*
 * Binds the activity_vc_logbook_detail layout: a TextView, a WebView and the RelativeLayout root,
 * which is also exposed as offlineWebid. inflate builds the tree, and bind checks the two children
 * by id, either returning a filled instance or throwing with the missing view's resource name.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcLogbookDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentView;

  /**
   * Alias of the root. bind casts rootView itself into this field rather than looking up an id, so
   * this field can never fail a null check.
   */
  @NonNull
  public final RelativeLayout offlineWebid;

  @NonNull
  public final WebView webView;

  private ActivityVcLogbookDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentView, @NonNull RelativeLayout offlineWebid,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.offlineWebid = offlineWebid;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcLogbookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcLogbookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the root without attaching it. The addView branch below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_vc_logbook_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcLogbookDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id" for the error.
    int id;
    missingId: {
      // contentView is looked up first, so a tree missing both children reports contentView.
      id = R.id.contentView;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root cast sits between the two lookups. If the root is not a RelativeLayout, it throws
      // ClassCastException before webView is searched for.
      RelativeLayout offlineWebid = (RelativeLayout) rootView;

      id = R.id.webView;
      // The WebView is only located here; this class applies no settings or content to it.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityVcLogbookDetailBinding((RelativeLayout) rootView, contentView,
          offlineWebid, webView);
    }
    // Runs only after a break, with id holding whichever of contentView or webView was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
