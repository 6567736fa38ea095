/*
 * Wraps the activity_vc_add_pay layout: a RelativeLayout root holding four TimePicker views and a
 * WebView. inflate produces the tree and passes the root to bind, which casts the root, finds each
 * child by id in a fixed order, and throws on the first one absent. Fields are final and set once.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcAddPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private rootView; bind casts the root instead of searching for it by id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TimePicker tpDutyTime;

  @NonNull
  public final TimePicker tpFlightTime;

  @NonNull
  public final TimePicker tpShowTime;

  @NonNull
  public final TimePicker tpTaxiTime;

  @NonNull
  public final WebView wvAddPayAnswer;

  private ActivityVcAddPayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TimePicker tpDutyTime,
      @NonNull TimePicker tpFlightTime, @NonNull TimePicker tpShowTime,
      @NonNull TimePicker tpTaxiTime, @NonNull WebView wvAddPayAnswer) {
    this.rootView = rootView;
    this.container = container;
    this.tpDutyTime = tpDutyTime;
    this.tpFlightTime = tpFlightTime;
    this.tpShowTime = tpShowTime;
    this.tpTaxiTime = tpTaxiTime;
    this.wvAddPayAnswer = wvAddPayAnswer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcAddPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcAddPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root is added to it below, and
    // only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_vc_add_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcAddPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before any
      // missing-id check can run.
      RelativeLayout container = (RelativeLayout) rootView;

      // Each id is stored before its search so that a break leaves id pointing at the view that
      // was not found.
      id = R.id.tpDutyTime;
      TimePicker tpDutyTime = ViewBindings.findChildViewById(rootView, id);
      if (tpDutyTime == null) {
        break missingId;
      }

      id = R.id.tpFlightTime;
      TimePicker tpFlightTime = ViewBindings.findChildViewById(rootView, id);
      if (tpFlightTime == null) {
        break missingId;
      }

      id = R.id.tpShowTime;
      TimePicker tpShowTime = ViewBindings.findChildViewById(rootView, id);
      if (tpShowTime == null) {
        break missingId;
      }

      id = R.id.tpTaxiTime;
      TimePicker tpTaxiTime = ViewBindings.findChildViewById(rootView, id);
      if (tpTaxiTime == null) {
        break missingId;
      }

      id = R.id.wvAddPayAnswer;
      // The found view's type is inferred from the variable, so a non-WebView with this id throws
      // ClassCastException rather than breaking out.
      WebView wvAddPayAnswer = ViewBindings.findChildViewById(rootView, id);
      if (wvAddPayAnswer == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new ActivityVcAddPayBinding((RelativeLayout) rootView, container, tpDutyTime,
          tpFlightTime, tpShowTime, tpTaxiTime, wvAddPayAnswer);
    }
    // Only the first missing id in lookup order is reported, for example tpFlightTime when both it
    // and tpTaxiTime are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
