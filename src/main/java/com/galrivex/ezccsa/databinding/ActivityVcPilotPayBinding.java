/*
 * Binds the activity_vc_pilot_pay layout: its RelativeLayout root, also exposed as container, and
 * one RecyclerView found by id. bind does that single lookup and throws with the resource name if
 * it fails; inflate only builds the tree first.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcPilotPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of rootView, assigned by casting the root and never by an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * The RecyclerView is only located here; this class sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView lvPayRelated;

  private ActivityVcPilotPayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RecyclerView lvPayRelated) {
    this.rootView = rootView;
    this.container = container;
    this.lvPayRelated = lvPayRelated;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcPilotPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcPilotPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vc_pilot_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcPilotPayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id" for the error.
    int id;
    missingId: {
      // This cast throws ClassCastException when the root is not a RelativeLayout, before the id
      // lookup runs.
      RelativeLayout container = (RelativeLayout) rootView;

      // This is the only id checked, so every failure message from this method names lvPayRelated.
      id = R.id.lvPayRelated;
      RecyclerView lvPayRelated = ViewBindings.findChildViewById(rootView, id);
      if (lvPayRelated == null) {
        break missingId;
      }

      return new ActivityVcPilotPayBinding((RelativeLayout) rootView, container, lvPayRelated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
