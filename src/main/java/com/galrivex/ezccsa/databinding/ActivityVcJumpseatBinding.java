/*
 * Wraps the activity_vc_jumpseat layout in typed, final references: two SwitchMaterial toggles,
 * several Buttons, two EditTexts, a number of TextViews, and a nested ConstraintLayout under a
 * ConstraintLayout root. inflate builds the tree and hands its root to bind. bind casts the root,
 * looks up each child by id in declaration order, and calls the private constructor only when
 * every lookup succeeded. A missing view raises an exception naming its resource id.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galrivex.ezccsa.R;

public final class ActivityVcJumpseatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, cast in bind, and the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout activityVcJumpseat;

  @NonNull
  public final SwitchMaterial autoSubmitOutlet;

  /**
   * Declared as TextView, so the layout's view with this id may be any TextView subclass,
   * including a Button.
   */
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final Button btnminus1;

  @NonNull
  public final Button btnplus1;

  @NonNull
  public final TextView departDate;

  @NonNull
  public final EditText from;

  @NonNull
  public final TextView returnDate;

  @NonNull
  public final TextView returnDateLabel;

  @NonNull
  public final Button returnMinus;

  @NonNull
  public final Button returnPlus;

  /**
   * Found by id among the root's descendants, so unlike activityVcJumpseat it is a different
   * layout from the root.
   */
  @NonNull
  public final ConstraintLayout rl1;

  @NonNull
  public final SwitchMaterial roundTripOutlet;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final EditText to;

  @NonNull
  public final TextView yourProfile;

  /**
   * Private so that only bind creates instances, after checking every argument against null.
   */
  private ActivityVcJumpseatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityVcJumpseat, @NonNull SwitchMaterial autoSubmitOutlet,
      @NonNull TextView btnDelete, @NonNull Button btnminus1, @NonNull Button btnplus1,
      @NonNull TextView departDate, @NonNull EditText from, @NonNull TextView returnDate,
      @NonNull TextView returnDateLabel, @NonNull Button returnMinus, @NonNull Button returnPlus,
      @NonNull ConstraintLayout rl1, @NonNull SwitchMaterial roundTripOutlet,
      @NonNull Button submit, @NonNull TextView textView12, @NonNull EditText to,
      @NonNull TextView yourProfile) {
    this.rootView = rootView;
    this.activityVcJumpseat = activityVcJumpseat;
    this.autoSubmitOutlet = autoSubmitOutlet;
    this.btnDelete = btnDelete;
    this.btnminus1 = btnminus1;
    this.btnplus1 = btnplus1;
    this.departDate = departDate;
    this.from = from;
    this.returnDate = returnDate;
    this.returnDateLabel = returnDateLabel;
    this.returnMinus = returnMinus;
    this.returnPlus = returnPlus;
    this.rl1 = rl1;
    this.roundTripOutlet = roundTripOutlet;
    this.submit = submit;
    this.textView12 = textView12;
    this.to = to;
    this.yourProfile = yourProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcJumpseatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcJumpseatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_vc_jumpseat, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcJumpseatBinding bind(@NonNull View rootView) {
    // id records the view currently being searched; after a break it still names that view, which
    // the code below the block reports.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, otherwise the cast throws before any lookup.
      ConstraintLayout activityVcJumpseat = (ConstraintLayout) rootView;

      id = R.id.autoSubmitOutlet;
      // The target type comes from the variable, so a view with this id that is not a
      // SwitchMaterial throws ClassCastException instead of breaking out.
      SwitchMaterial autoSubmitOutlet = ViewBindings.findChildViewById(rootView, id);
      if (autoSubmitOutlet == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnminus1;
      Button btnminus1 = ViewBindings.findChildViewById(rootView, id);
      if (btnminus1 == null) {
        break missingId;
      }

      id = R.id.btnplus1;
      Button btnplus1 = ViewBindings.findChildViewById(rootView, id);
      if (btnplus1 == null) {
        break missingId;
      }

      id = R.id.departDate;
      TextView departDate = ViewBindings.findChildViewById(rootView, id);
      if (departDate == null) {
        break missingId;
      }

      id = R.id.from;
      EditText from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.returnDate;
      TextView returnDate = ViewBindings.findChildViewById(rootView, id);
      if (returnDate == null) {
        break missingId;
      }

      id = R.id.returnDateLabel;
      TextView returnDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (returnDateLabel == null) {
        break missingId;
      }

      id = R.id.returnMinus;
      Button returnMinus = ViewBindings.findChildViewById(rootView, id);
      if (returnMinus == null) {
        break missingId;
      }

      id = R.id.returnPlus;
      Button returnPlus = ViewBindings.findChildViewById(rootView, id);
      if (returnPlus == null) {
        break missingId;
      }

      id = R.id.rl1;
      // Searched among descendants only, so this id must belong to a child, never to the root.
      ConstraintLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.roundTripOutlet;
      SwitchMaterial roundTripOutlet = ViewBindings.findChildViewById(rootView, id);
      if (roundTripOutlet == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.to;
      EditText to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.yourProfile;
      TextView yourProfile = ViewBindings.findChildViewById(rootView, id);
      if (yourProfile == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the root is cast again for the
      // private rootView field.
      return new ActivityVcJumpseatBinding((ConstraintLayout) rootView, activityVcJumpseat,
          autoSubmitOutlet, btnDelete, btnminus1, btnplus1, departDate, from, returnDate,
          returnDateLabel, returnMinus, returnPlus, rl1, roundTripOutlet, submit, textView12, to,
          yourProfile);
    }
    // Only the first missing id in lookup order is reported; for example, with both submit and to
    // absent, the message names submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
