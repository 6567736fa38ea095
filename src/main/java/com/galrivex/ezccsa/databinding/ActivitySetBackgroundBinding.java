/*
 * Binds the activity_set_background layout to typed fields for its four buttons, check box, list
 * and label. inflate turns the layout into views and passes the root to bind. bind finds each
 * child in a fixed order and builds an instance only when all seven are present. If one is
 * missing, it throws with that view's resource name. The container field and getRoot both refer to
 * the same ConstraintLayout.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivitySetBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnChooseBackground;

  @NonNull
  public final Button btnChoosePhoto;

  @NonNull
  public final Button btnDefaultBackground;

  @NonNull
  public final Button btnShowTimeColor;

  @NonNull
  public final CheckBox chkBlackMenu;

  /**
   * This field is set from the root view, not from a lookup by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ListView lvTest;

  @NonNull
  public final TextView textView16;

  /**
   * Private, so bind is the only way to create an instance, and every field is set at that point.
   */
  private ActivitySetBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnChooseBackground, @NonNull Button btnChoosePhoto,
      @NonNull Button btnDefaultBackground, @NonNull Button btnShowTimeColor,
      @NonNull CheckBox chkBlackMenu, @NonNull ConstraintLayout container, @NonNull ListView lvTest,
      @NonNull TextView textView16) {
    this.rootView = rootView;
    this.btnChooseBackground = btnChooseBackground;
    this.btnChoosePhoto = btnChoosePhoto;
    this.btnDefaultBackground = btnDefaultBackground;
    this.btnShowTimeColor = btnShowTimeColor;
    this.chkBlackMenu = chkBlackMenu;
    this.container = container;
    this.lvTest = lvTest;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view. Attachment is done only by the addView below,
    // and only when requested.
    View root = inflater.inflate(R.layout.activity_set_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBackgroundBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The search order follows the fields. If chkBlackMenu and lvTest are both missing, the
      // exception names chkBlackMenu, because the search stops there.
      id = R.id.btnChooseBackground;
      Button btnChooseBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseBackground == null) {
        break missingId;
      }

      id = R.id.btnChoosePhoto;
      Button btnChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePhoto == null) {
        break missingId;
      }

      id = R.id.btnDefaultBackground;
      Button btnDefaultBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnDefaultBackground == null) {
        break missingId;
      }

      id = R.id.btnShowTimeColor;
      Button btnShowTimeColor = ViewBindings.findChildViewById(rootView, id);
      if (btnShowTimeColor == null) {
        break missingId;
      }

      id = R.id.chkBlackMenu;
      CheckBox chkBlackMenu = ViewBindings.findChildViewById(rootView, id);
      if (chkBlackMenu == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before lvTest and
      // textView16 are searched for.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.lvTest;
      ListView lvTest = ViewBindings.findChildViewById(rootView, id);
      if (lvTest == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      return new ActivitySetBackgroundBinding((ConstraintLayout) rootView, btnChooseBackground,
          btnChoosePhoto, btnDefaultBackground, btnShowTimeColor, chkBlackMenu, container, lvTest,
          textView16);
    }
    // Turns the id of the failed lookup into package:type/entry form, for example
    // com.galrivex.ezccsa:id/lvTest, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
