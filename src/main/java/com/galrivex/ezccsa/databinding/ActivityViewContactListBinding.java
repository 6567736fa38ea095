/*
 * Wraps the activity_view_contact_list layout, a RelativeLayout root holding a single
 * SwipeMenuListView. Both inflate overloads create the tree and pass its root to bind. bind looks
 * up that one list and throws with its resource name if it is absent; otherwise it returns a
 * binding with both fields set.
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

public final class ActivityViewContactListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child resolved by bind; its type comes from the swipemenulistview package rather than
   * the platform widgets.
   */
  @NonNull
  public final SwipeMenuListView swipeViewContactList;

  private ActivityViewContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeMenuListView swipeViewContactList) {
    this.rootView = rootView;
    this.swipeViewContactList = swipeViewContactList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params until some code adds it to a view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is refused; the manual attach below needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_view_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewContactListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    // With one lookup, reaching the throw below always means swipeViewContactList was not found.
    missingId: {
      id = R.id.swipeViewContactList;
      SwipeMenuListView swipeViewContactList = ViewBindings.findChildViewById(rootView, id);
      if (swipeViewContactList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the list lookup
      // has succeeded.
      return new ActivityViewContactListBinding((RelativeLayout) rootView, swipeViewContactList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
