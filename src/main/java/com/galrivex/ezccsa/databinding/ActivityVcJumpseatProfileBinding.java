/*
 * Wraps the activity_vc_jumpseat_profile layout, holding typed references to its root
 * ConstraintLayout and to nineteen views under it, so callers reach the form's edit texts, radio
 * controls and labels without doing their own id lookups. Both inflate overloads build the view
 * tree and hand it to bind, which looks every required child up by id in a fixed order and either
 * returns a fully populated instance or throws. An instance keeps only the references it was
 * given, and its fields never change after construction.
 */
package com.galrivex.ezccsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrivex.ezccsa.R;

public final class ActivityVcJumpseatProfileBinding implements ViewBinding {
  /**
   * Root of the tree handed to bind; getRoot returns it, and it is the same object as
   * activityVcJumpseatProfile.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it always refers to
   * the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout activityVcJumpseatProfile;

  @NonNull
  public final EditText dateOfemploy;

  @NonNull
  public final EditText dob;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText ktn;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText middleName;

  @NonNull
  public final EditText phoneNumber;

  /**
   * The two RadioButtons and their RadioGroup are separate required references, and bind
   * null-checks each one, so a layout that has the group but lacks either button still fails.
   */
  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RadioGroup radioSex;

  @NonNull
  public final EditText spiritAddress;

  @NonNull
  public final EditText spiritCity;

  @NonNull
  public final EditText spiritST;

  @NonNull
  public final EditText spiritZip;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView7;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument
   * before calling it.
   */
  private ActivityVcJumpseatProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityVcJumpseatProfile, @NonNull EditText dateOfemploy,
      @NonNull EditText dob, @NonNull EditText email, @NonNull EditText firstName,
      @NonNull EditText ktn, @NonNull EditText lastName, @NonNull EditText middleName,
      @NonNull EditText phoneNumber, @NonNull RadioButton radioFemale,
      @NonNull RadioButton radioMale, @NonNull RadioGroup radioSex,
      @NonNull EditText spiritAddress, @NonNull EditText spiritCity, @NonNull EditText spiritST,
      @NonNull EditText spiritZip, @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull TextView textView17, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.activityVcJumpseatProfile = activityVcJumpseatProfile;
    this.dateOfemploy = dateOfemploy;
    this.dob = dob;
    this.email = email;
    this.firstName = firstName;
    this.ktn = ktn;
    this.lastName = lastName;
    this.middleName = middleName;
    this.phoneNumber = phoneNumber;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.radioSex = radioSex;
    this.spiritAddress = spiritAddress;
    this.spiritCity = spiritCity;
    this.spiritST = spiritST;
    this.spiritZip = spiritZip;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView7 = textView7;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed as the layout's root class rather
   * than as a plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() into the hierarchy itself.
   */
  @NonNull
  public static ActivityVcJumpseatProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcJumpseatProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it; false
    // stops the inflater from attaching, leaving that to the addView below.
    View root = inflater.inflate(R.layout.activity_vc_jumpseat_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree carrying this layout's ids, whether fresh from inflate or already on
   * screen. The root must be a ConstraintLayout, or the cast throws ClassCastException before any
   * lookup runs.
   */
  @NonNull
  public static ActivityVcJumpseatProfileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id" for the error.
    int id;
    // Every break in this block follows an assignment to id, which is what lets the lines after
    // the block read id. The block itself always ends in return.
    missingId: {
      ConstraintLayout activityVcJumpseatProfile = (ConstraintLayout) rootView;

      // Lookups run in declaration order. If both email and ktn were absent, the break happens at
      // email, because it is checked first, and the message names email.
      id = R.id.dateOfemploy;
      // findChildViewById searches beneath rootView and returns null when no view has the id. Its
      // result is cast to the declared type, so a view with the right id but another class throws
      // ClassCastException instead of reaching the null check.
      EditText dateOfemploy = ViewBindings.findChildViewById(rootView, id);
      if (dateOfemploy == null) {
        break missingId;
      }

      id = R.id.dob;
      EditText dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.ktn;
      EditText ktn = ViewBindings.findChildViewById(rootView, id);
      if (ktn == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.middleName;
      EditText middleName = ViewBindings.findChildViewById(rootView, id);
      if (middleName == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.radioFemale;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radioMale;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.radioSex;
      RadioGroup radioSex = ViewBindings.findChildViewById(rootView, id);
      if (radioSex == null) {
        break missingId;
      }

      id = R.id.spiritAddress;
      EditText spiritAddress = ViewBindings.findChildViewById(rootView, id);
      if (spiritAddress == null) {
        break missingId;
      }

      id = R.id.spiritCity;
      EditText spiritCity = ViewBindings.findChildViewById(rootView, id);
      if (spiritCity == null) {
        break missingId;
      }

      id = R.id.spiritST;
      EditText spiritST = ViewBindings.findChildViewById(rootView, id);
      if (spiritST == null) {
        break missingId;
      }

      id = R.id.spiritZip;
      EditText spiritZip = ViewBindings.findChildViewById(rootView, id);
      if (spiritZip == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. rootView is cast again because
      // the constructor takes the typed root separately from its activityVcJumpseatProfile alias.
      return new ActivityVcJumpseatProfileBinding((ConstraintLayout) rootView,
          activityVcJumpseatProfile, dateOfemploy, dob, email, firstName, ktn, lastName,
          middleName, phoneNumber, radioFemale, radioMale, radioSex, spiritAddress, spiritCity,
          spiritST, spiritZip, textView14, textView15, textView17, textView7);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException to report a required view that the inflated layout did not
    // supply.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
