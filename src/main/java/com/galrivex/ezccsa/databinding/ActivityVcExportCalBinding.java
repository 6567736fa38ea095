/*
 * Wraps the activity_vc_export_cal layout: a RelativeLayout root and one ListView child. inflate
 * creates the tree and calls bind, which casts the root, finds the list by id, and either builds
 * the instance or throws naming the missing id.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcExportCalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, cast in bind, so it is the same object as getRoot's result.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ListView lv;

  private ActivityVcExportCalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ListView lv) {
    this.rootView = rootView;
    this.container = container;
    this.lv = lv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcExportCalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcExportCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the root is added to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_vc_export_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcExportCalBinding bind(@NonNull View rootView) {
    // Cast outside the labeled block; a wrong root type throws ClassCastException before the list
    // lookup.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      return new ActivityVcExportCalBinding((RelativeLayout) rootView, container, lv);
    }
    // Since R.id.lv is the only lookup, this message can only name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
