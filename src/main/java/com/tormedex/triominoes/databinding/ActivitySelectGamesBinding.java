/*
 * Holds typed references to the views of the activity_select_games layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up seven required descendants by id in a fixed order and constructs the binding only
 * once all of them are found. A missing view stops construction with a NullPointerException naming
 * that view's resource, and a root that is not a ConstraintLayout fails the cast. The binding adds
 * no state of its own beyond these references.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormedex.triominoes.R;

public final class ActivitySelectGamesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast from the View given to bind; getRoot hands it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView banner;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView gamelist;

  @NonNull
  public final Guideline midguide;

  @NonNull
  public final AppCompatButton newGame;

  @NonNull
  public final AppCompatButton personalStats;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ActivitySelectGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView banner, @NonNull View divider, @NonNull RecyclerView gamelist,
      @NonNull Guideline midguide, @NonNull AppCompatButton newGame,
      @NonNull AppCompatButton personalStats, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.banner = banner;
    this.divider = divider;
    this.gamelist = gamelist;
    this.midguide = midguide;
    this.newGame = newGame;
    this.personalStats = personalStats;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while leaving the attach decision to the next step.
    View root = inflater.inflate(R.layout.activity_select_games, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectGamesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run top to bottom; if both divider and midguide are absent, only divider's id is
    // reported because the first failure breaks out.
    missingId: {
      id = R.id.banner;
      AppCompatTextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gamelist;
      RecyclerView gamelist = ViewBindings.findChildViewById(rootView, id);
      if (gamelist == null) {
        break missingId;
      }

      id = R.id.midguide;
      Guideline midguide = ViewBindings.findChildViewById(rootView, id);
      if (midguide == null) {
        break missingId;
      }

      id = R.id.newGame;
      AppCompatButton newGame = ViewBindings.findChildViewById(rootView, id);
      if (newGame == null) {
        break missingId;
      }

      id = R.id.personal_stats;
      AppCompatButton personalStats = ViewBindings.findChildViewById(rootView, id);
      if (personalStats == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException here, after all lookups pass.
      return new ActivitySelectGamesBinding((ConstraintLayout) rootView, banner, divider, gamelist,
          midguide, newGame, personalStats, progressBar);
    }
    // getResourceName turns the int id into a readable name such as
    // com.tormedex.triominoes:id/banner, so the message identifies the layout entry rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
