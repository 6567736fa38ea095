/*
 * Binds the activity_vc_pilot_trade layout to its RelativeLayout root, also exposed as container,
 * and to a ListView found by id. bind performs that one lookup and either builds the instance or
 * throws naming the missing id.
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

public final class ActivityVcPilotTradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Shares R.id.lvPayRelated with the pilot pay binding but is typed as ListView here, so each
   * layout must put the matching widget class under that id.
   */
  @NonNull
  public final ListView lvPayRelated;

  private ActivityVcPilotTradeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ListView lvPayRelated) {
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
  public static ActivityVcPilotTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcPilotTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent resolves layout params but is not attached here; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vc_pilot_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcPilotTradeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id" for the error.
    int id;
    missingId: {
      // The root is cast before the lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException first.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.lvPayRelated;
      // A view with this id that is not a ListView fails the cast with ClassCastException instead
      // of the null check.
      ListView lvPayRelated = ViewBindings.findChildViewById(rootView, id);
      if (lvPayRelated == null) {
        break missingId;
      }

      return new ActivityVcPilotTradeBinding((RelativeLayout) rootView, container, lvPayRelated);
    }
    // Only lvPayRelated can be missing at this point, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
