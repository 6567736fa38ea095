/*
 * Wraps the activity_vc_crew_look_up layout: a RelativeLayout root with an EditText and a
 * SwipeMenuListView. inflate creates the tree and calls bind, which casts the root, looks up both
 * children by id, and builds the instance only if both exist, otherwise throwing with the missing
 * view's resource name.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

import swipemenulistview.SwipeMenuListView;

public final class ActivityVcCrewLookUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself rather than a separate child, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EditText crewNameSearch;

  @NonNull
  public final SwipeMenuListView swipeViewContactList;

  private ActivityVcCrewLookUpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull EditText crewNameSearch,
      @NonNull SwipeMenuListView swipeViewContactList) {
    this.rootView = rootView;
    this.container = container;
    this.crewNameSearch = crewNameSearch;
    this.swipeViewContactList = swipeViewContactList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcCrewLookUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcCrewLookUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root; attaching to parent follows only when
    // requested.
    View root = inflater.inflate(R.layout.activity_vc_crew_look_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcCrewLookUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root must be a RelativeLayout, otherwise the cast throws before crewNameSearch is
      // searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.crewNameSearch;
      EditText crewNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (crewNameSearch == null) {
        break missingId;
      }

      id = R.id.swipeViewContactList;
      // Typed as the SwipeMenuListView class imported above; a plain ListView carrying this id
      // would fail the implicit cast.
      SwipeMenuListView swipeViewContactList = ViewBindings.findChildViewById(rootView, id);
      if (swipeViewContactList == null) {
        break missingId;
      }

      // Both references are known to be non-null here, which keeps the constructor's NonNull
      // contract.
      return new ActivityVcCrewLookUpBinding((RelativeLayout) rootView, container, crewNameSearch,
          swipeViewContactList);
    }
    // The name comes from whichever id was assigned last before the break, so it always matches
    // the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
