/*
 * Gives typed access to the activity_splash layout, whose FrameLayout root must contain one
 * AppCompatImageView with id fullscreen_content. inflate creates the tree and hands it to bind,
 * which either returns the binding or throws naming the missing view.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormedex.triominoes.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView fullscreenContent;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView fullscreenContent) {
    this.rootView = rootView;
    this.fullscreenContent = fullscreenContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params; attaching
    // afterwards happens only when asked, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the single lookup break to the shared error path below instead of
    // returning.
    missingId: {
      id = R.id.fullscreen_content;
      AppCompatImageView fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if the layout's root has another
      // type.
      return new ActivitySplashBinding((FrameLayout) rootView, fullscreenContent);
    }
    // The stored id is turned into a package:type/entry name, e.g.
    // com.tormedex.triominoes:id/fullscreen_content, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
