/*
 * Wraps the activity_vc_srmreport layout, a RelativeLayout root with a search button, three
 * spinners named domicile, fleet and seat, and a DatePicker. Both inflate overloads create the
 * tree and hand its root to bind. bind checks each of the five child ids in order and throws on
 * the first one it cannot find. Otherwise it returns a binding with every field set.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcSrmreportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button crewBrfSearch;

  @NonNull
  public final Spinner domicile;

  /**
   * The only date input in the layout, found under the id dpResult.
   */
  @NonNull
  public final DatePicker dpResult;

  @NonNull
  public final Spinner fleet;

  @NonNull
  public final Spinner seat;

  /**
   * Private, so only bind creates instances, after every view argument has passed its null check.
   */
  private ActivityVcSrmreportBinding(@NonNull RelativeLayout rootView,
      @NonNull Button crewBrfSearch, @NonNull Spinner domicile, @NonNull DatePicker dpResult,
      @NonNull Spinner fleet, @NonNull Spinner seat) {
    this.rootView = rootView;
    this.crewBrfSearch = crewBrfSearch;
    this.domicile = domicile;
    this.dpResult = dpResult;
    this.fleet = fleet;
    this.seat = seat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcSrmreportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no container layout params until some code adds it to a
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcSrmreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach refused still applies the parent's layout params; the manual
    // addView below then attaches only on request, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_vc_srmreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcSrmreportBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    // The checks run crewBrfSearch, domicile, dpResult, fleet, seat; if only fleet and seat are
    // absent, the block exits at fleet and seat is never tried.
    missingId: {
      id = R.id.crewBrfSearch;
      Button crewBrfSearch = ViewBindings.findChildViewById(rootView, id);
      if (crewBrfSearch == null) {
        break missingId;
      }

      id = R.id.domicile;
      Spinner domicile = ViewBindings.findChildViewById(rootView, id);
      if (domicile == null) {
        break missingId;
      }

      id = R.id.dpResult;
      DatePicker dpResult = ViewBindings.findChildViewById(rootView, id);
      if (dpResult == null) {
        break missingId;
      }

      id = R.id.fleet;
      Spinner fleet = ViewBindings.findChildViewById(rootView, id);
      if (fleet == null) {
        break missingId;
      }

      id = R.id.seat;
      Spinner seat = ViewBindings.findChildViewById(rootView, id);
      if (seat == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here even after all five
      // lookups succeed.
      return new ActivityVcSrmreportBinding((RelativeLayout) rootView, crewBrfSearch, domicile,
          dpResult, fleet, seat);
    }
    // id still holds the lookup that failed, which getResourceName expands into the
    // package:type/entry name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
