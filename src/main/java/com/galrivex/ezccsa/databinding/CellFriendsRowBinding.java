/*
 * Wraps the cell_friends_row layout, a RelativeLayout root with an image view and two text views.
 * Both inflate overloads create the tree and pass its root to bind. bind looks up iv_icon,
 * savedFriendsView and tv_name in that order, throws on the first one missing, and otherwise
 * returns a binding with every field set.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class CellFriendsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Unlike the other two children, this field keeps its id's name as written, savedFriendsView,
   * while iv_icon and tv_name are camel-cased into ivIcon and tvName.
   */
  @NonNull
  public final TextView savedFriendsView;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, after all three child views have passed their null
   * checks.
   */
  private CellFriendsRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView savedFriendsView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.savedFriendsView = savedFriendsView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFriendsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no container layout params until some code adds it to a
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFriendsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row comes back unattached but already carries the parent's
    // layout params; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.cell_friends_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFriendsRowBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    // If savedFriendsView is absent, the block exits there and tv_name is never tried, even if it
    // is missing too.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.savedFriendsView;
      TextView savedFriendsView = ViewBindings.findChildViewById(rootView, id);
      if (savedFriendsView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // lookups succeed.
      return new CellFriendsRowBinding((RelativeLayout) rootView, ivIcon, savedFriendsView, tvName);
    }
    // Because iv_icon and tv_name ids are shared with other row bindings, the message identifies
    // the id but not the row layout that lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
