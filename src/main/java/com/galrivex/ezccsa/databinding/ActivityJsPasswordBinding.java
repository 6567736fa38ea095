/*
 * Wraps the activity_js_password layout so callers reach its one button, two text inputs and four
 * text views through typed fields instead of repeated lookups. Callers either call inflate, which
 * inflates the layout and passes the root to bind, or call bind on a root that is already
 * inflated. bind looks up each child by id and throws rather than return a partial object, so
 * every public field is non-null once an instance exists. The root must be a ConstraintLayout,
 * because bind casts it.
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

public final class ActivityJsPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnJsLocatepassword;

  @NonNull
  public final TextView doneJsPassword;

  @NonNull
  public final EditText etJsID;

  @NonNull
  public final EditText etJsPassword;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  private ActivityJsPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnJsLocatepassword, @NonNull TextView doneJsPassword,
      @NonNull EditText etJsID, @NonNull EditText etJsPassword, @NonNull TextView textView,
      @NonNull TextView textView11, @NonNull TextView textView13) {
    this.rootView = rootView;
    this.btnJsLocatepassword = btnJsLocatepassword;
    this.doneJsPassword = doneJsPassword;
    this.etJsID = etJsID;
    this.etJsPassword = etJsPassword;
    this.textView = textView;
    this.textView11 = textView11;
    this.textView13 = textView13;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params of the XML root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching separately below keeps the returned view as the
    // inflated layout, not the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_js_password, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsPasswordBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.btnJsLocatepassword;
      // findChildViewById returns null, not an exception, when no descendant has this id.
      Button btnJsLocatepassword = ViewBindings.findChildViewById(rootView, id);
      if (btnJsLocatepassword == null) {
        break missingId;
      }

      id = R.id.doneJsPassword;
      TextView doneJsPassword = ViewBindings.findChildViewById(rootView, id);
      if (doneJsPassword == null) {
        break missingId;
      }

      id = R.id.etJsID;
      EditText etJsID = ViewBindings.findChildViewById(rootView, id);
      if (etJsID == null) {
        break missingId;
      }

      id = R.id.etJsPassword;
      EditText etJsPassword = ViewBindings.findChildViewById(rootView, id);
      if (etJsPassword == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type, even when every
      // child id was found.
      return new ActivityJsPasswordBinding((ConstraintLayout) rootView, btnJsLocatepassword,
          doneJsPassword, etJsID, etJsPassword, textView, textView11, textView13);
    }
    // Reached only through a break, so id holds the first lookup that failed. For example, if
    // etJsID is absent, the later ids are never searched and the message names the etJsID resource
    // in package:id/etJsID form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
