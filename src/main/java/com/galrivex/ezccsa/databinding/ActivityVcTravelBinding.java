/*
 * Wraps the activity_vc_travel layout, a RelativeLayout root holding a SwipeMenuListView and a
 * WebView. Both inflate overloads create the tree and pass its root to bind. bind takes the root
 * as container and looks up the two child ids, throwing with the name of the first id it cannot
 * find.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

import swipemenulistview.SwipeMenuListView;

public final class ActivityVcTravelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind assigns the root itself, so container and getRoot() are the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SwipeMenuListView swipViewTravel;

  @NonNull
  public final WebView wvTravelInfo;

  private ActivityVcTravelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull SwipeMenuListView swipViewTravel,
      @NonNull WebView wvTravelInfo) {
    this.rootView = rootView;
    this.container = container;
    this.swipViewTravel = swipViewTravel;
    this.wvTravelInfo = wvTravelInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcTravelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params until some code adds it to a view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params while attaching is refused, so the attach below happens only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vc_travel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcTravelBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    missingId: {
      // Taking the root as container cannot fail and sets no id; a non-RelativeLayout root throws
      // ClassCastException here before any child lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.swipViewTravel;
      SwipeMenuListView swipViewTravel = ViewBindings.findChildViewById(rootView, id);
      if (swipViewTravel == null) {
        break missingId;
      }

      id = R.id.wvTravelInfo;
      WebView wvTravelInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvTravelInfo == null) {
        break missingId;
      }

      // rootView and container are the same object, passed twice so each field holds it.
      return new ActivityVcTravelBinding((RelativeLayout) rootView, container, swipViewTravel,
          wvTravelInfo);
    }
    // id holds whichever of swipViewTravel or wvTravelInfo failed, which getResourceName expands
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
