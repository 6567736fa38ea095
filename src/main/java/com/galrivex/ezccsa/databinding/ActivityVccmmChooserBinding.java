/*
 * Wraps the activity_vccmm_chooser layout, exposing its two buttons, one text input and one text
 * view as typed public fields. inflate builds the layout and delegates to bind. bind finds each
 * child by id in a fixed order and throws on the first one missing, so a returned object never has
 * a null field. The root must be a ConstraintLayout, since bind casts it.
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

import com.galrivex.ezccsa.R;

public final class ActivityVccmmChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSchedOnly;

  @NonNull
  public final Button btnWithHistroy;

  @NonNull
  public final EditText etCmmUiD;

  @NonNull
  public final TextView textView18;

  private ActivityVccmmChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSchedOnly, @NonNull Button btnWithHistroy, @NonNull EditText etCmmUiD,
      @NonNull TextView textView18) {
    this.rootView = rootView;
    this.btnSchedOnly = btnSchedOnly;
    this.btnWithHistroy = btnWithHistroy;
    this.etCmmUiD = etCmmUiD;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVccmmChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVccmmChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching below keeps root as the inflated layout rather than
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_vccmm_chooser, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. Otherwise this dereferences null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVccmmChooserBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.btnSchedOnly;
      Button btnSchedOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedOnly == null) {
        break missingId;
      }

      id = R.id.btnWithHistroy;
      Button btnWithHistroy = ViewBindings.findChildViewById(rootView, id);
      if (btnWithHistroy == null) {
        break missingId;
      }

      id = R.id.etCmmUiD;
      EditText etCmmUiD = ViewBindings.findChildViewById(rootView, id);
      if (etCmmUiD == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityVccmmChooserBinding((ConstraintLayout) rootView, btnSchedOnly,
          btnWithHistroy, etCmmUiD, textView18);
    }
    // If etCmmUiD is absent, for example, id still holds R.id.etCmmUiD, textView18 is never looked
    // up, and the message ends with the full name in package:id/etCmmUiD form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
