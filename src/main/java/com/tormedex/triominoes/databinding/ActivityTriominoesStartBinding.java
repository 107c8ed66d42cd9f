/*
 * Bundles the views of the activity_triominoes_start layout: a LinearLayout root with a board
 * container, a buttons layout, help, settings, zoom and unzoom buttons, a
 * ContentLoadingProgressBar and a tiles_remain text view. inflate creates the tree and always
 * routes it through bind. bind looks up eight required descendants by id in declaration order,
 * each search running through the subtree below the root. If any view is absent, bind throws a
 * NullPointerException carrying that view's resource name; otherwise it casts the root to
 * LinearLayout and stores all the references.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormedex.triominoes.R;

public final class ActivityTriominoesStartBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, now typed as LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout boardContainer;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final AppCompatButton helpButton;

  @NonNull
  public final AppCompatButton settingsButton;

  /**
   * A ContentLoadingProgressBar rather than a plain ProgressBar: its show and hide calls delay
   * appearing and keep it visible for a minimum time, so very short loads don't flash it.
   */
  @NonNull
  public final ContentLoadingProgressBar spinner;

  @NonNull
  public final AppCompatTextView tilesRemain;

  @NonNull
  public final AppCompatButton unzoomButton;

  @NonNull
  public final AppCompatButton zoomButton;

  /**
   * Private: only bind builds instances, and it passes each view only after checking it is
   * non-null.
   */
  private ActivityTriominoesStartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout boardContainer, @NonNull LinearLayout buttons,
      @NonNull AppCompatButton helpButton, @NonNull AppCompatButton settingsButton,
      @NonNull ContentLoadingProgressBar spinner, @NonNull AppCompatTextView tilesRemain,
      @NonNull AppCompatButton unzoomButton, @NonNull AppCompatButton zoomButton) {
    this.rootView = rootView;
    this.boardContainer = boardContainer;
    this.buttons = buttons;
    this.helpButton = helpButton;
    this.settingsButton = settingsButton;
    this.spinner = spinner;
    this.tilesRemain = tilesRemain;
    this.unzoomButton = unzoomButton;
    this.zoomButton = zoomButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTriominoesStartBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's layout params are not derived
    // from any container and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTriominoesStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind always receives the view it expects.
    View root = inflater.inflate(R.layout.activity_triominoes_start, parent, false);
    // Needs a non-null parent when true; a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTriominoesStartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups go in field order, so a layout missing several ids reports boardContainer before
    // buttons, and so on down to zoom_button.
    missingId: {
      id = R.id.boardContainer;
      FrameLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.help_button;
      AppCompatButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      AppCompatButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      ContentLoadingProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tiles_remain;
      AppCompatTextView tilesRemain = ViewBindings.findChildViewById(rootView, id);
      if (tilesRemain == null) {
        break missingId;
      }

      id = R.id.unzoom_button;
      AppCompatButton unzoomButton = ViewBindings.findChildViewById(rootView, id);
      if (unzoomButton == null) {
        break missingId;
      }

      id = R.id.zoom_button;
      AppCompatButton zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityTriominoesStartBinding((LinearLayout) rootView, boardContainer, buttons,
          helpButton, settingsButton, spinner, tilesRemain, unzoomButton, zoomButton);
    }
    // getResourceName maps the id back to a package:type/entry name, e.g.
    // com.tormedex.triominoes:id/spinner when only the spinner is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
