/*
 * Gives typed access to the stats popup's two buttons and four text views. inflate builds the
 * layout and hands its root to bind, and code that already has the inflated view calls bind
 * directly. bind resolves each view by id in a fixed order and constructs the object only when all
 * six are present; otherwise it throws, naming the first absent id.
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

import com.tormedex.triominoes.R;

/**
 * A view binding for the stats popup.
 */
public final class StatsPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton cancel;

    @NonNull
    public final AppCompatButton challenge;

    @NonNull
    public final AppCompatTextView losses;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView total;

    @NonNull
    public final AppCompatTextView wins;

    /**
     * Private, so every instance comes from bind, which has already checked each reference for
     * null.
     */
    private StatsPopupBinding(@NonNull LinearLayout rootView,
                              @NonNull AppCompatButton cancel,
                              @NonNull AppCompatButton challenge,
                              @NonNull AppCompatTextView losses,
                              @NonNull AppCompatTextView name,
                              @NonNull AppCompatTextView total,
                              @NonNull AppCompatTextView wins) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.challenge = challenge;
        this.losses = losses;
        this.name = name;
        this.total = total;
        this.wins = wins;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsPopupBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout parameters are built for it. Attaching is
        // always done by hand below, which keeps one path for both cases.
        View root = inflater.inflate(R.layout.stats_popup, parent, false);
        // A true attachToParent needs a non-null parent; otherwise addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsPopupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // For example, if cancel and challenge resolve but losses does not, the break leaves id
        // set to R.id.losses and the later lookups never run.
        missingId: {
        id = R.id.cancel;
        AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
        if (cancel == null) {
            break missingId;
        }

        id = R.id.challenge;
        AppCompatButton challenge = ViewBindings.findChildViewById(rootView, id);
        if (challenge == null) {
            break missingId;
        }

        id = R.id.losses;
        AppCompatTextView losses = ViewBindings.findChildViewById(rootView, id);
        if (losses == null) {
            break missingId;
        }

        id = R.id.name;
        AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            break missingId;
        }

        id = R.id.total;
        AppCompatTextView total = ViewBindings.findChildViewById(rootView, id);
        if (total == null) {
            break missingId;
        }

        id = R.id.wins;
        AppCompatTextView wins = ViewBindings.findChildViewById(rootView, id);
        if (wins == null) {
            break missingId;
        }

        // Reached only after all six lookups succeed. The cast throws ClassCastException if
        // rootView is not a LinearLayout.
        return new StatsPopupBinding((LinearLayout) rootView, cancel, challenge, losses, name, total,
                wins);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
