/*
 * Binds the activity_vc_pbs layout, exposing two buttons, four spinners, an inner RelativeLayout
 * and the RelativeLayout root, which also appears as container. The inflate overloads create the
 * view tree and route it through bind, where each required child is found by id in declaration
 * order. A missing child stops the lookups and raises an exception naming that id, so a returned
 * instance holds a non-null reference in every field.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcPbsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonBidAwards;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for it by
   * id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Button pbsSystemButton;

  /**
   * A nested RelativeLayout found by id beneath the root, distinct from container.
   */
  @NonNull
  public final RelativeLayout relativeLayout3;

  /**
   * The four Spinners are held only as references; no adapter or selection is set in this class.
   */
  @NonNull
  public final Spinner spinMonth;

  @NonNull
  public final Spinner spinnerDom;

  @NonNull
  public final Spinner spinnerFleet;

  @NonNull
  public final Spinner spinnerSeat;

  /**
   * Private. bind is the only caller, and it calls only after every argument has passed its null
   * check.
   */
  private ActivityVcPbsBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonBidAwards,
      @NonNull RelativeLayout container, @NonNull Button pbsSystemButton,
      @NonNull RelativeLayout relativeLayout3, @NonNull Spinner spinMonth,
      @NonNull Spinner spinnerDom, @NonNull Spinner spinnerFleet, @NonNull Spinner spinnerSeat) {
    this.rootView = rootView;
    this.buttonBidAwards = buttonBidAwards;
    this.container = container;
    this.pbsSystemButton = pbsSystemButton;
    this.relativeLayout3 = relativeLayout3;
    this.spinMonth = spinMonth;
    this.spinnerDom = spinnerDom;
    this.spinnerFleet = spinnerFleet;
    this.spinnerSeat = spinnerSeat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcPbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcPbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the root without attaching it; with a null parent, the root
    // gets none.
    View root = inflater.inflate(R.layout.activity_vc_pbs, parent, false);
    // Attachment is done by hand here and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcPbsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id" for the error.
    int id;
    missingId: {
      // Lookups run buttonBidAwards, pbsSystemButton, relativeLayout3, spinMonth, spinnerDom,
      // spinnerFleet, spinnerSeat. If spinMonth and spinnerSeat were both absent, id holds
      // spinMonth at the break and the message names it.
      id = R.id.buttonBidAwards;
      Button buttonBidAwards = ViewBindings.findChildViewById(rootView, id);
      if (buttonBidAwards == null) {
        break missingId;
      }

      // The root cast comes after the first lookup, so a missing buttonBidAwards is reported
      // through the error path even when the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.pbsSystemButton;
      Button pbsSystemButton = ViewBindings.findChildViewById(rootView, id);
      if (pbsSystemButton == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.spinMonth;
      Spinner spinMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinMonth == null) {
        break missingId;
      }

      id = R.id.spinnerDom;
      Spinner spinnerDom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDom == null) {
        break missingId;
      }

      id = R.id.spinnerFleet;
      Spinner spinnerFleet = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFleet == null) {
        break missingId;
      }

      id = R.id.spinnerSeat;
      Spinner spinnerSeat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSeat == null) {
        break missingId;
      }

      // rootView and container are the same object passed twice: once as the private root and once
      // as the public field.
      return new ActivityVcPbsBinding((RelativeLayout) rootView, buttonBidAwards, container,
          pbsSystemButton, relativeLayout3, spinMonth, spinnerDom, spinnerFleet, spinnerSeat);
    }
    // id still holds the last value assigned before the break, which is converted here to its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
