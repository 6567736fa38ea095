/*
 * Wraps the activity_vclogbook_search_detail layout, exposing only its RelativeLayout root with no
 * child views. bind does no id lookups; it only checks for null and casts.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrivex.ezccsa.R;

public final class ActivityVclogbookSearchDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityVclogbookSearchDetailBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVclogbookSearchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until some code adds it to a view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVclogbookSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params with attaching refused, so the attach below happens only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vclogbook_search_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVclogbookSearchDetailBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would return a binding whose root
    // is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new ActivityVclogbookSearchDetailBinding((RelativeLayout) rootView);
  }
}
