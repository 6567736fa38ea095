/*
 * Wraps the activity_vc_replace_db layout, a RelativeLayout root holding two buttons and a text
 * view, so callers reach those views through final fields instead of repeated lookups. Both
 * inflate overloads build the view tree and pass its root to bind. bind resolves each child id in
 * turn and either returns a fully populated binding or throws, so no field is null once an
 * instance exists.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcReplaceDbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnImportLogbook;

  @NonNull
  public final Button btnReplaceDB;

  @NonNull
  public final TextView tvImport;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ActivityVcReplaceDbBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnImportLogbook, @NonNull Button btnReplaceDB, @NonNull TextView tvImport) {
    this.rootView = rootView;
    this.btnImportLogbook = btnImportLogbook;
    this.btnReplaceDB = btnReplaceDB;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcReplaceDbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until some code
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcReplaceDbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always refused here, so the parent still supplies
    // layout params and the attach happens separately below; attachToParent true with a null
    // parent cannot be honoured.
    View root = inflater.inflate(R.layout.activity_vc_replace_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcReplaceDbBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    missingId: {
      id = R.id.btnImportLogbook;
      Button btnImportLogbook = ViewBindings.findChildViewById(rootView, id);
      if (btnImportLogbook == null) {
        break missingId;
      }

      id = R.id.btnReplaceDB;
      Button btnReplaceDB = ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceDB == null) {
        break missingId;
      }

      id = R.id.tvImport;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails with
      // ClassCastException, not with the missing-view error below.
      return new ActivityVcReplaceDbBinding((RelativeLayout) rootView, btnImportLogbook,
          btnReplaceDB, tvImport);
    }
    // If btnImportLogbook resolves but btnReplaceDB does not, id still holds R.id.btnReplaceDB, so
    // the message carries that view's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
