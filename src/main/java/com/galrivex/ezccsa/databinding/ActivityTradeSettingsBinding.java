/*
 * Wraps the activity_trade_settings layout in typed, final view references. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind looks up every required
 * child by id and then calls the private constructor, so an instance exists only when all views
 * were found. The fields are final and filled once, so views added or replaced after binding are
 * not reflected here.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

/**
 * Every public field is non-null once an instance exists, because bind throws rather than
 * construct with a missing view.
 */
public final class ActivityTradeSettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores the same object here and in
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox autoOpenCheckBox;

  @NonNull
  public final CheckBox autoRealCheckBx;

  /**
   * Not looked up by id: bind casts the root itself, so this is the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button endOpenMinus;

  @NonNull
  public final Button endOpenPlus;

  @NonNull
  public final Button endRealMinus;

  @NonNull
  public final Button endRealPlus;

  @NonNull
  public final CheckBox enhanceResultFA;

  @NonNull
  public final TextView openEndDate;

  @NonNull
  public final TextView openStartDate;

  @NonNull
  public final TextView realEndDate;

  @NonNull
  public final TextView realStartDate;

  @NonNull
  public final TextView rtLbl;

  @NonNull
  public final TextView rtlblStart2;

  @NonNull
  public final Button startOpenMinus;

  @NonNull
  public final Button startOpenPlus;

  @NonNull
  public final Button startRealMinus;

  @NonNull
  public final Button startRealPlus;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null; it only stores references.
   */
  private ActivityTradeSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox autoOpenCheckBox, @NonNull CheckBox autoRealCheckBx,
      @NonNull ConstraintLayout container, @NonNull Button endOpenMinus,
      @NonNull Button endOpenPlus, @NonNull Button endRealMinus, @NonNull Button endRealPlus,
      @NonNull CheckBox enhanceResultFA, @NonNull TextView openEndDate,
      @NonNull TextView openStartDate, @NonNull TextView realEndDate,
      @NonNull TextView realStartDate, @NonNull TextView rtLbl, @NonNull TextView rtlblStart2,
      @NonNull Button startOpenMinus, @NonNull Button startOpenPlus, @NonNull Button startRealMinus,
      @NonNull Button startRealPlus, @NonNull TextView textView10, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.autoOpenCheckBox = autoOpenCheckBox;
    this.autoRealCheckBx = autoRealCheckBx;
    this.container = container;
    this.endOpenMinus = endOpenMinus;
    this.endOpenPlus = endOpenPlus;
    this.endRealMinus = endRealMinus;
    this.endRealPlus = endRealPlus;
    this.enhanceResultFA = enhanceResultFA;
    this.openEndDate = openEndDate;
    this.openStartDate = openStartDate;
    this.realEndDate = realEndDate;
    this.realStartDate = realStartDate;
    this.rtLbl = rtLbl;
    this.rtlblStart2 = rtlblStart2;
    this.startOpenMinus = startOpenMinus;
    this.startOpenPlus = startOpenPlus;
    this.startRealMinus = startRealMinus;
    this.startRealPlus = startRealPlus;
    this.textView10 = textView10;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attaching; without a parent, LayoutInflater gives the root no
   * layout params derived from one.
   */
  @NonNull
  public static ActivityTradeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the layout root itself; with true it would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_trade_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each search, so when a break fires it still holds the id that failed.
   * The code after the block turns that id into a readable name. Lookups run in a fixed order and
   * stop at the first miss, so each call reports at most one missing id even if several are
   * absent.
   */
  @NonNull
  public static ActivityTradeSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump: break missingId skips the return and lands on the
    // throw below.
    missingId: {
      id = R.id.autoOpenCheckBox;
      // findChildViewById searches the descendants of rootView. The result type is inferred from
      // the variable, so a view with this id but a different class fails with ClassCastException
      // instead of returning null.
      CheckBox autoOpenCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (autoOpenCheckBox == null) {
        break missingId;
      }

      id = R.id.autoRealCheckBx;
      CheckBox autoRealCheckBx = ViewBindings.findChildViewById(rootView, id);
      if (autoRealCheckBx == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // before the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.endOpenMinus;
      Button endOpenMinus = ViewBindings.findChildViewById(rootView, id);
      if (endOpenMinus == null) {
        break missingId;
      }

      id = R.id.endOpenPlus;
      Button endOpenPlus = ViewBindings.findChildViewById(rootView, id);
      if (endOpenPlus == null) {
        break missingId;
      }

      id = R.id.endRealMinus;
      Button endRealMinus = ViewBindings.findChildViewById(rootView, id);
      if (endRealMinus == null) {
        break missingId;
      }

      id = R.id.endRealPlus;
      Button endRealPlus = ViewBindings.findChildViewById(rootView, id);
      if (endRealPlus == null) {
        break missingId;
      }

      id = R.id.enhanceResultFA;
      CheckBox enhanceResultFA = ViewBindings.findChildViewById(rootView, id);
      if (enhanceResultFA == null) {
        break missingId;
      }

      id = R.id.openEndDate;
      TextView openEndDate = ViewBindings.findChildViewById(rootView, id);
      if (openEndDate == null) {
        break missingId;
      }

      id = R.id.openStartDate;
      TextView openStartDate = ViewBindings.findChildViewById(rootView, id);
      if (openStartDate == null) {
        break missingId;
      }

      id = R.id.realEndDate;
      TextView realEndDate = ViewBindings.findChildViewById(rootView, id);
      if (realEndDate == null) {
        break missingId;
      }

      id = R.id.realStartDate;
      TextView realStartDate = ViewBindings.findChildViewById(rootView, id);
      if (realStartDate == null) {
        break missingId;
      }

      id = R.id.rtLbl;
      TextView rtLbl = ViewBindings.findChildViewById(rootView, id);
      if (rtLbl == null) {
        break missingId;
      }

      id = R.id.rtlblStart2;
      TextView rtlblStart2 = ViewBindings.findChildViewById(rootView, id);
      if (rtlblStart2 == null) {
        break missingId;
      }

      id = R.id.startOpenMinus;
      Button startOpenMinus = ViewBindings.findChildViewById(rootView, id);
      if (startOpenMinus == null) {
        break missingId;
      }

      id = R.id.startOpenPlus;
      Button startOpenPlus = ViewBindings.findChildViewById(rootView, id);
      if (startOpenPlus == null) {
        break missingId;
      }

      id = R.id.startRealMinus;
      Button startRealMinus = ViewBindings.findChildViewById(rootView, id);
      if (startRealMinus == null) {
        break missingId;
      }

      id = R.id.startRealPlus;
      Button startRealPlus = ViewBindings.findChildViewById(rootView, id);
      if (startRealPlus == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field,
      // giving the same object as container.
      return new ActivityTradeSettingsBinding((ConstraintLayout) rootView, autoOpenCheckBox,
          autoRealCheckBx, container, endOpenMinus, endOpenPlus, endRealMinus, endRealPlus,
          enhanceResultFA, openEndDate, openStartDate, realEndDate, realStartDate, rtLbl,
          rtlblStart2, startOpenMinus, startOpenPlus, startRealMinus, startRealPlus, textView10,
          textView3, textView4, textView6);
    }
    // getResourceName yields the package:type/entry form, so a missing textView6 produces a
    // message ending in com.galrivex.ezccsa:id/textView6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
