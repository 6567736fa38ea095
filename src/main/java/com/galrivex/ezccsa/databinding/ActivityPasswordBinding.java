/*
 * Binds the activity_password layout to typed fields for its check boxes, text inputs, buttons and
 * labels. inflate creates the tree, adds it to a parent only on request, and passes it to bind.
 * bind looks up fifteen children in declaration order and collects them. The first missing child
 * ends the search and becomes the subject of the exception. Otherwise all the views are handed to
 * the private constructor, so a built instance holds a non-null view in every field.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCCmobile;

  @NonNull
  public final CheckBox cbClearSkey;

  /**
   * Holds the root view itself rather than a child found by id, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etGlobalPassword;

  @NonNull
  public final EditText etUid;

  @NonNull
  public final Button faSelected;

  @NonNull
  public final TextView notAvailable;

  @NonNull
  public final Button offlineProfile;

  @NonNull
  public final TextView passwordClose;

  @NonNull
  public final Button pilotSelected;

  @NonNull
  public final TextView restPassword;

  @NonNull
  public final RelativeLayout rlOfflineLeftRight;

  @NonNull
  public final EditText shareCell;

  @NonNull
  public final EditText shareEmail;

  @NonNull
  public final TextView tvShareCrewInfoLabel;

  @NonNull
  public final TextView txtVersion;

  /**
   * Private, so instances are built only by bind, once every lookup has succeeded.
   */
  private ActivityPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCCmobile, @NonNull CheckBox cbClearSkey,
      @NonNull ConstraintLayout container, @NonNull EditText etGlobalPassword,
      @NonNull EditText etUid, @NonNull Button faSelected, @NonNull TextView notAvailable,
      @NonNull Button offlineProfile, @NonNull TextView passwordClose,
      @NonNull Button pilotSelected, @NonNull TextView restPassword,
      @NonNull RelativeLayout rlOfflineLeftRight, @NonNull EditText shareCell,
      @NonNull EditText shareEmail, @NonNull TextView tvShareCrewInfoLabel,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.cbCCmobile = cbCCmobile;
    this.cbClearSkey = cbClearSkey;
    this.container = container;
    this.etGlobalPassword = etGlobalPassword;
    this.etUid = etUid;
    this.faSelected = faSelected;
    this.notAvailable = notAvailable;
    this.offlineProfile = offlineProfile;
    this.passwordClose = passwordClose;
    this.pilotSelected = pilotSelected;
    this.restPassword = restPassword;
    this.rlOfflineLeftRight = rlOfflineLeftRight;
    this.shareCell = shareCell;
    this.shareEmail = shareEmail;
    this.tvShareCrewInfoLabel = tvShareCrewInfoLabel;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against a container, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout-parameter creation. Attachment is left to the explicit
    // addView, so the inflater never attaches the view itself.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    // Adding happens before bind, so the views are already in the parent when the lookups run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it holds the id that failed. For
      // example, if only shareCell is missing, the loop stops there and the later lookups for
      // shareEmail onward never run.
      id = R.id.cbCCmobile;
      CheckBox cbCCmobile = ViewBindings.findChildViewById(rootView, id);
      if (cbCCmobile == null) {
        break missingId;
      }

      id = R.id.cbClearSkey;
      CheckBox cbClearSkey = ViewBindings.findChildViewById(rootView, id);
      if (cbClearSkey == null) {
        break missingId;
      }

      // Taking the root as container needs no search. A root of any other type fails here with
      // ClassCastException rather than producing the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.etGlobalPassword;
      EditText etGlobalPassword = ViewBindings.findChildViewById(rootView, id);
      if (etGlobalPassword == null) {
        break missingId;
      }

      id = R.id.etUid;
      EditText etUid = ViewBindings.findChildViewById(rootView, id);
      if (etUid == null) {
        break missingId;
      }

      id = R.id.faSelected;
      Button faSelected = ViewBindings.findChildViewById(rootView, id);
      if (faSelected == null) {
        break missingId;
      }

      id = R.id.notAvailable;
      TextView notAvailable = ViewBindings.findChildViewById(rootView, id);
      if (notAvailable == null) {
        break missingId;
      }

      id = R.id.offlineProfile;
      Button offlineProfile = ViewBindings.findChildViewById(rootView, id);
      if (offlineProfile == null) {
        break missingId;
      }

      id = R.id.passwordClose;
      TextView passwordClose = ViewBindings.findChildViewById(rootView, id);
      if (passwordClose == null) {
        break missingId;
      }

      id = R.id.pilotSelected;
      Button pilotSelected = ViewBindings.findChildViewById(rootView, id);
      if (pilotSelected == null) {
        break missingId;
      }

      id = R.id.restPassword;
      TextView restPassword = ViewBindings.findChildViewById(rootView, id);
      if (restPassword == null) {
        break missingId;
      }

      id = R.id.rlOfflineLeftRight;
      RelativeLayout rlOfflineLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (rlOfflineLeftRight == null) {
        break missingId;
      }

      id = R.id.shareCell;
      EditText shareCell = ViewBindings.findChildViewById(rootView, id);
      if (shareCell == null) {
        break missingId;
      }

      id = R.id.shareEmail;
      EditText shareEmail = ViewBindings.findChildViewById(rootView, id);
      if (shareEmail == null) {
        break missingId;
      }

      id = R.id.tvShareCrewInfoLabel;
      TextView tvShareCrewInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCrewInfoLabel == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once, through the container variable, as
      // the container field.
      return new ActivityPasswordBinding((ConstraintLayout) rootView, cbCCmobile, cbClearSkey,
          container, etGlobalPassword, etUid, faSelected, notAvailable, offlineProfile,
          passwordClose, pilotSelected, restPassword, rlOfflineLeftRight, shareCell, shareEmail,
          tvShareCrewInfoLabel, txtVersion);
    }
    // The int id is turned into its resource name so the message reads, for example, "Missing
    // required view with ID: com.galrivex.ezccsa:id/shareEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
