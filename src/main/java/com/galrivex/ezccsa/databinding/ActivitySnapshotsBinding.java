/*
 * Binds the activity_snapshots layout, exposing its single SwipeMenuListView through a typed
 * field. inflate creates the view tree and hands it to bind, which finds the list under the root
 * or throws with the list's resource name. getRoot returns the RelativeLayout that was bound.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

import swipemenulistview.SwipeMenuListView;

public final class ActivitySnapshotsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeMenuListView snapshotslist;

  /**
   * Private, so instances come only from bind, once the list has been found.
   */
  private ActivitySnapshotsBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeMenuListView snapshotslist) {
    this.rootView = rootView;
    this.snapshotslist = snapshotslist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySnapshotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnapshotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching happens separately, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_snapshots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySnapshotsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.snapshotslist;
      SwipeMenuListView snapshotslist = ViewBindings.findChildViewById(rootView, id);
      if (snapshotslist == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivitySnapshotsBinding((RelativeLayout) rootView, snapshotslist);
    }
    // Only the list can fail, so this message always names snapshotslist, as
    // com.galrivex.ezccsa:id/snapshotslist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
