/*
 * Gives typed access to the views of the activity_game_setup_start layout. inflate inflates that
 * layout unattached, adds it to the parent only when asked, and passes the root to bind. bind
 * looks up nine child views by id, one after another, and either builds the instance or throws
 * with the name of the first id it could not find. The root view, cast to LinearLayout, is kept
 * private and returned by getRoot, while the buttons, the two inner layouts, the title and the
 * name input are public fields.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tormedex.triominoes.R;

/**
 * Holds the views of activity_game_setup_start. A missing view makes bind throw, so every field is non-null on any
 * instance.
 */
public final class ActivityGameSetupStartBinding implements ViewBinding {
  /**
   * Kept for getRoot; bind casts whatever view it receives to LinearLayout, so a layout with
   * another top view type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton begin;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton help;

  @NonNull
  public final LinearLayout needNameLayout;

  @NonNull
  public final AppCompatButton settings;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The TextInputLayout container, not an editable field; the typed name is read through
   * usernameInternal.
   */
  @NonNull
  public final TextInputLayout username;

  @NonNull
  public final TextInputEditText usernameInternal;

  private ActivityGameSetupStartBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton begin, @NonNull LinearLayout buttonLayout, @NonNull AppCompatButton help, @NonNull LinearLayout needNameLayout, @NonNull AppCompatButton settings, @NonNull AppCompatButton submit, @NonNull AppCompatTextView title, @NonNull TextInputLayout username, @NonNull TextInputEditText usernameInternal) {
    this.rootView = rootView;
    this.begin = begin;
    this.buttonLayout = buttonLayout;
    this.help = help;
    this.needNameLayout = needNameLayout;
    this.settings = settings;
    this.submit = submit;
    this.title = title;
    this.username = username;
    this.usernameInternal = usernameInternal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameSetupStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameSetupStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the layout's own top view; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_game_setup_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameSetupStartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.begin;
      AppCompatButton begin = ViewBindings.findChildViewById(rootView, id);
      if (begin == null) {
        break missingId;
      }

      // The ids mix camelCase (buttonLayout, needNameLayout) and snake case (username_internal) as
      // written in the layout, while every field name is camelCase.
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.help;
      AppCompatButton help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.needNameLayout;
      LinearLayout needNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (needNameLayout == null) {
        break missingId;
      }

      id = R.id.settings;
      AppCompatButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_internal;
      TextInputEditText usernameInternal = ViewBindings.findChildViewById(rootView, id);
      if (usernameInternal == null) {
        break missingId;
      }
      // Reached only when all nine lookups returned a view.
      return new ActivityGameSetupStartBinding((LinearLayout) rootView, begin, buttonLayout, help, needNameLayout, settings, submit, title, username, usernameInternal);
    }
    // id still holds the lookup that failed, so the message names exactly that view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
