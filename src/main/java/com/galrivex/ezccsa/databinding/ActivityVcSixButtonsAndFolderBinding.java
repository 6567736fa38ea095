/*
 * Wraps the activity_vc_six_buttons_and_folder layout, a ConstraintLayout root with six buttons, a
 * checkbox, three spinners inside a nested ConstraintLayout, an image view and a title text view.
 * Both inflate overloads build the tree and pass its root to bind. bind looks up each child id in
 * a fixed order and stops at the first one it cannot find, throwing with that id's name. Otherwise
 * it returns a binding in which every field is non-null. The root is exposed twice: through
 * getRoot and through the container field.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcSixButtonsAndFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button b1;

  @NonNull
  public final Button b2;

  @NonNull
  public final Button b3;

  @NonNull
  public final Button b4;

  @NonNull
  public final Button b5;

  @NonNull
  public final Button b6;

  @NonNull
  public final CheckBox cbISM;

  /**
   * Not found by id: bind sets it to the root view itself, so container and getRoot() return the
   * same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Spinner spinnerDom;

  @NonNull
  public final Spinner spinnerFleet;

  @NonNull
  public final Spinner spinnerSeat;

  /**
   * Unlike container, this is a separate ConstraintLayout found inside the root by
   * R.id.spinnerlayout, and the three spinners are looked up from the root alongside it.
   */
  @NonNull
  public final ConstraintLayout spinnerlayout;

  @NonNull
  public final ImageView theFolder;

  @NonNull
  public final TextView theTitle;

  /**
   * Private, so instances come only from bind, after each of the fourteen view arguments has
   * passed its null check or has been taken from the root.
   */
  private ActivityVcSixButtonsAndFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button b1, @NonNull Button b2, @NonNull Button b3, @NonNull Button b4,
      @NonNull Button b5, @NonNull Button b6, @NonNull CheckBox cbISM,
      @NonNull ConstraintLayout container, @NonNull Spinner spinnerDom, @NonNull Spinner spinnerFleet,
      @NonNull Spinner spinnerSeat, @NonNull ConstraintLayout spinnerlayout,
      @NonNull ImageView theFolder, @NonNull TextView theTitle) {
    this.rootView = rootView;
    this.b1 = b1;
    this.b2 = b2;
    this.b3 = b3;
    this.b4 = b4;
    this.b5 = b5;
    this.b6 = b6;
    this.cbISM = cbISM;
    this.container = container;
    this.spinnerDom = spinnerDom;
    this.spinnerFleet = spinnerFleet;
    this.spinnerSeat = spinnerSeat;
    this.spinnerlayout = spinnerlayout;
    this.theFolder = theFolder;
    this.theTitle = theTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcSixButtonsAndFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until some code adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcSixButtonsAndFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the inflater is told not to attach, so attaching is
    // done by hand below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vc_six_buttons_and_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcSixButtonsAndFolderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    // The order here fixes which error appears: a layout missing both b2 and spinnerSeat stops at
    // b2 and reports only b2, because each failure leaves the block at once.
    missingId: {
      id = R.id.b1;
      Button b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.b2;
      Button b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }

      id = R.id.b3;
      Button b3 = ViewBindings.findChildViewById(rootView, id);
      if (b3 == null) {
        break missingId;
      }

      id = R.id.b4;
      Button b4 = ViewBindings.findChildViewById(rootView, id);
      if (b4 == null) {
        break missingId;
      }

      id = R.id.b5;
      Button b5 = ViewBindings.findChildViewById(rootView, id);
      if (b5 == null) {
        break missingId;
      }

      id = R.id.b6;
      Button b6 = ViewBindings.findChildViewById(rootView, id);
      if (b6 == null) {
        break missingId;
      }

      id = R.id.cbISM;
      CheckBox cbISM = ViewBindings.findChildViewById(rootView, id);
      if (cbISM == null) {
        break missingId;
      }

      // No lookup happens for container, so this step cannot fail and leaves id at cbISM's value;
      // a root that is not a ConstraintLayout throws ClassCastException here, before spinnerDom is
      // looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      id = R.id.spinnerlayout;
      ConstraintLayout spinnerlayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerlayout == null) {
        break missingId;
      }

      id = R.id.theFolder;
      ImageView theFolder = ViewBindings.findChildViewById(rootView, id);
      if (theFolder == null) {
        break missingId;
      }

      id = R.id.theTitle;
      TextView theTitle = ViewBindings.findChildViewById(rootView, id);
      if (theTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in container, so both
      // fields point at one view.
      return new ActivityVcSixButtonsAndFolderBinding((ConstraintLayout) rootView, b1, b2, b3, b4,
          b5, b6, cbISM, container, spinnerDom, spinnerFleet, spinnerSeat, spinnerlayout, theFolder,
          theTitle);
    }
    // getResourceName turns the failed id into its full package:type/entry name, so the
    // NullPointerException tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
