/*
 * Wraps the cell_crew_look_up_row layout, a RelativeLayout root with an image view and a name text
 * view. Both inflate overloads create the tree and pass its root to bind, which looks up the ids
 * iv_icon and tv_name in that order. bind throws on the first id it cannot find and otherwise
 * returns a binding with all fields set.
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

public final class CellCrewLookUpRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so only bind creates instances, after both child views have passed their null checks.
   */
  private CellCrewLookUpRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCrewLookUpRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no container layout params until some code adds it to a
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCrewLookUpRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false returns the row unattached but already given the
    // parent's layout params; with attachToParent true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_crew_look_up_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCrewLookUpRowBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    missingId: {
      // The field names are camel-case forms of the snake_case ids: iv_icon becomes ivIcon and
      // tv_name becomes tvName.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // succeed.
      return new CellCrewLookUpRowBinding((RelativeLayout) rootView, ivIcon, tvName);
    }
    // R.id.iv_icon and R.id.tv_name are also looked up by other row bindings, so the message names
    // the id but not which row layout lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
