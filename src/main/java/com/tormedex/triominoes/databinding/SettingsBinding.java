/*
 * Binds the settings layout, whose ScrollView root holds checkboxes, day, night and color radio
 * buttons, a radio group, an image, a nested ConstraintLayout, a progress bar and three text
 * views. inflate produces the tree, and bind then resolves fourteen required descendants by id, in
 * alphabetical field order, before building the binding. The first missing id aborts with a
 * NullPointerException naming that resource, and a root of any type other than ScrollView fails
 * the final cast. Once built, the binding only holds references; reading or changing the checkbox
 * and radio states is left to its user.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormedex.triominoes.R;

public final class SettingsBinding implements ViewBinding {
  /**
   * A ScrollView holds at most one direct child, so the fourteen bound views sit in a container
   * beneath it and are found by searching the subtree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox androiddifficult;

  /**
   * color, day and night are separate RadioButton fields; the binding does not link them to
   * radioGroup, which is looked up on its own.
   */
  @NonNull
  public final RadioButton color;

  @NonNull
  public final RadioButton day;

  @NonNull
  public final CheckBox enablesound;

  @NonNull
  public final AppCompatImageView gameBoard;

  @NonNull
  public final ConstraintLayout gamesPieces;

  @NonNull
  public final RadioButton night;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final CheckBox showandroidtiles;

  @NonNull
  public final CheckBox showscorepopups;

  @NonNull
  public final AppCompatTextView textView0;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  /**
   * Private, with fifteen parameters matching the fields one to one; only bind calls it, after all
   * fourteen lookups pass.
   */
  private SettingsBinding(@NonNull ScrollView rootView, @NonNull CheckBox androiddifficult,
      @NonNull RadioButton color, @NonNull RadioButton day, @NonNull CheckBox enablesound,
      @NonNull AppCompatImageView gameBoard, @NonNull ConstraintLayout gamesPieces,
      @NonNull RadioButton night, @NonNull ProgressBar progressBar,
      @NonNull RadioGroup radioGroup, @NonNull CheckBox showandroidtiles,
      @NonNull CheckBox showscorepopups, @NonNull AppCompatTextView textView0,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3) {
    this.rootView = rootView;
    this.androiddifficult = androiddifficult;
    this.color = color;
    this.day = day;
    this.enablesound = enablesound;
    this.gameBoard = gameBoard;
    this.gamesPieces = gamesPieces;
    this.night = night;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.showandroidtiles = showandroidtiles;
    this.showscorepopups = showscorepopups;
    this.textView0 = textView0;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and no attach, so the caller must place getRoot into a
    // container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the ScrollView root even when parent is given,
    // which bind's cast depends on.
    View root = inflater.inflate(R.layout.settings, parent, false);
    // Requires parent to be non-null whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Fourteen lookups run in a fixed order; a layout missing both night and textView3 reports
    // night, since the block exits at the first null.
    missingId: {
      id = R.id.androiddifficult;
      CheckBox androiddifficult = ViewBindings.findChildViewById(rootView, id);
      if (androiddifficult == null) {
        break missingId;
      }

      id = R.id.color;
      RadioButton color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.day;
      RadioButton day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.enablesound;
      CheckBox enablesound = ViewBindings.findChildViewById(rootView, id);
      if (enablesound == null) {
        break missingId;
      }

      id = R.id.game_board;
      AppCompatImageView gameBoard = ViewBindings.findChildViewById(rootView, id);
      if (gameBoard == null) {
        break missingId;
      }

      id = R.id.games_pieces;
      ConstraintLayout gamesPieces = ViewBindings.findChildViewById(rootView, id);
      if (gamesPieces == null) {
        break missingId;
      }

      id = R.id.night;
      RadioButton night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      // progress_bar is also an id in activity_select_games; the lookup is confined to this root's
      // subtree, so the two never conflict.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.showandroidtiles;
      CheckBox showandroidtiles = ViewBindings.findChildViewById(rootView, id);
      if (showandroidtiles == null) {
        break missingId;
      }

      id = R.id.showscorepopups;
      CheckBox showscorepopups = ViewBindings.findChildViewById(rootView, id);
      if (showscorepopups == null) {
        break missingId;
      }

      id = R.id.textView0;
      AppCompatTextView textView0 = ViewBindings.findChildViewById(rootView, id);
      if (textView0 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The ScrollView cast happens only after every lookup succeeds, so a missing id is reported
      // before a wrong root type would be.
      return new SettingsBinding((ScrollView) rootView, androiddifficult, color, day, enablesound,
          gameBoard, gamesPieces, night, progressBar, radioGroup, showandroidtiles, showscorepopups,
          textView0, textView2, textView3);
    }
    // Turns the stored id into a package:type/entry name, e.g.
    // com.tormedex.triominoes:id/radio_group, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
