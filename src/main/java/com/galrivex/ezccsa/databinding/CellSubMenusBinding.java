/*
 * Wraps the cell_sub_menus layout, a ConstraintLayout root with two text views. Both inflate
 * overloads create the tree and pass its root to bind. bind looks up savedSubmenu and then
 * tv_name, throws on the first one it cannot find, and otherwise returns a binding with every
 * field set.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class CellSubMenusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView savedSubmenu;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, after both text views have passed their null
   * checks.
   */
  private CellSubMenusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView savedSubmenu,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.savedSubmenu = savedSubmenu;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSubMenusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until some code adds it to a view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubMenusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is returned unattached but already carries the parent's
    // layout params; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.cell_sub_menus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubMenusBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    missingId: {
      // savedSubmenu is checked first, so if both views are absent the error names savedSubmenu
      // and tv_name is never tried.
      id = R.id.savedSubmenu;
      TextView savedSubmenu = ViewBindings.findChildViewById(rootView, id);
      if (savedSubmenu == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Unlike the RelativeLayout rows, this root is cast to ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new CellSubMenusBinding((ConstraintLayout) rootView, savedSubmenu, tvName);
    }
    // tv_name is shared with other row bindings, so a failure on it names the id but not which
    // layout lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
