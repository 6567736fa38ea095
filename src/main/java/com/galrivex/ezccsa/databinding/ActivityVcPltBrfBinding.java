/*
 * Binds the activity_vc_plt_brf layout, giving typed access to three EditTexts, two Buttons, a
 * DatePicker, two TextViews, a ToggleButton and the ConstraintLayout root, which is also exposed
 * as container. Either inflate overload creates the tree and passes it to bind. bind finds each
 * child by id in declaration order, placing the root cast after the first lookup, and throws on
 * the first id it cannot find, so a returned instance never has a null field.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcPltBrfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText arv;

  /**
   * Not a child: bind casts the root into this field, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button crewBrfSearch;

  /**
   * Held as a reference only; this class neither reads nor sets a date on it.
   */
  @NonNull
  public final DatePicker dpResult;

  @NonNull
  public final EditText dpt;

  @NonNull
  public final EditText flt;

  @NonNull
  public final Button savedPltBrf;

  @NonNull
  public final TextView todaysDate;

  /**
   * Typed as ToggleButton, so a view of another class under this id fails the cast in bind.
   */
  @NonNull
  public final ToggleButton togPairingPor0F;

  @NonNull
  public final TextView tvSwap;

  /**
   * Private. bind is the only caller, and it has null-checked every view before calling.
   */
  private ActivityVcPltBrfBinding(@NonNull ConstraintLayout rootView, @NonNull EditText arv,
      @NonNull ConstraintLayout container, @NonNull Button crewBrfSearch,
      @NonNull DatePicker dpResult, @NonNull EditText dpt, @NonNull EditText flt,
      @NonNull Button savedPltBrf, @NonNull TextView todaysDate,
      @NonNull ToggleButton togPairingPor0F, @NonNull TextView tvSwap) {
    this.rootView = rootView;
    this.arv = arv;
    this.container = container;
    this.crewBrfSearch = crewBrfSearch;
    this.dpResult = dpResult;
    this.dpt = dpt;
    this.flt = flt;
    this.savedPltBrf = savedPltBrf;
    this.todaysDate = todaysDate;
    this.togPairingPor0F = togPairingPor0F;
    this.tvSwap = tvSwap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcPltBrfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcPltBrfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. false leaves attaching to the branch below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_vc_plt_brf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcPltBrfBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id" for the error.
    int id;
    missingId: {
      // arv is checked first, so whenever it is missing the error names it, even if later views
      // are missing too.
      id = R.id.arv;
      EditText arv = ViewBindings.findChildViewById(rootView, id);
      if (arv == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this throws ClassCastException, but only after arv
      // has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.crewBrfSearch;
      Button crewBrfSearch = ViewBindings.findChildViewById(rootView, id);
      if (crewBrfSearch == null) {
        break missingId;
      }

      id = R.id.dpResult;
      // The DatePicker lookup follows the same rule as the rest: a null result breaks with id set
      // to dpResult.
      DatePicker dpResult = ViewBindings.findChildViewById(rootView, id);
      if (dpResult == null) {
        break missingId;
      }

      id = R.id.dpt;
      EditText dpt = ViewBindings.findChildViewById(rootView, id);
      if (dpt == null) {
        break missingId;
      }

      id = R.id.flt;
      EditText flt = ViewBindings.findChildViewById(rootView, id);
      if (flt == null) {
        break missingId;
      }

      id = R.id.savedPltBrf;
      Button savedPltBrf = ViewBindings.findChildViewById(rootView, id);
      if (savedPltBrf == null) {
        break missingId;
      }

      id = R.id.todaysDate;
      TextView todaysDate = ViewBindings.findChildViewById(rootView, id);
      if (todaysDate == null) {
        break missingId;
      }

      id = R.id.togPairingPor0F;
      ToggleButton togPairingPor0F = ViewBindings.findChildViewById(rootView, id);
      if (togPairingPor0F == null) {
        break missingId;
      }

      id = R.id.tvSwap;
      TextView tvSwap = ViewBindings.findChildViewById(rootView, id);
      if (tvSwap == null) {
        break missingId;
      }

      // Reached after all nine lookups succeed. The root appears twice, as rootView and as
      // container.
      return new ActivityVcPltBrfBinding((ConstraintLayout) rootView, arv, container, crewBrfSearch,
          dpResult, dpt, flt, savedPltBrf, todaysDate, togPairingPor0F, tvSwap);
    }
    // For example, a tree lacking only tvSwap passes eight lookups, breaks on the ninth, and the
    // message ends with tvSwap's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
