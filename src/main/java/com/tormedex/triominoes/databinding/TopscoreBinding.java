/*
 * Gives typed access to one AppCompatImageView and six text views of the topscore layout under a
 * LinearLayout root. It holds the same views as TopScoreWwBinding except neener, and badge is an
 * AppCompatImageView here instead of an ImageView. inflate builds the layout and passes its root
 * to bind, which resolves the views in order and returns an instance only when all seven exist.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormedex.triominoes.R;

/**
 * A view binding for the TopScore item.
 */
public final class TopscoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final AppCompatTextView date;

    @NonNull
    public final AppCompatTextView myscore;

    @NonNull
    public final AppCompatTextView myscoreTitle;

    @NonNull
    public final AppCompatTextView opponent;

    @NonNull
    public final AppCompatTextView opponentScore;

    @NonNull
    public final AppCompatTextView rank;

    /**
     * Reached only from bind, once each reference has been found, so no field is ever null.
     */
    private TopscoreBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView badge,
                            @NonNull AppCompatTextView date, @NonNull AppCompatTextView myscore,
                            @NonNull AppCompatTextView myscoreTitle, @NonNull AppCompatTextView opponent,
                            @NonNull AppCompatTextView opponentScore, @NonNull AppCompatTextView rank) {
        this.rootView = rootView;
        this.badge = badge;
        this.date = date;
        this.myscore = myscore;
        this.myscoreTitle = myscoreTitle;
        this.opponent = opponent;
        this.opponentScore = opponentScore;
        this.rank = rank;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopscoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopscoreBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attachToRoot false makes inflate return the item's own root while
        // still sizing its layout parameters for parent.
        View root = inflater.inflate(R.layout.topscore, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, because addView on null throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopscoreBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if badge is found but date is not, the block is left with id equal to R.id.date
        // and the remaining five lookups are skipped.
        missingId: {
        id = R.id.badge;
        AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
            break missingId;
        }

        id = R.id.date;
        AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
        if (date == null) {
            break missingId;
        }

        id = R.id.myscore;
        AppCompatTextView myscore = ViewBindings.findChildViewById(rootView, id);
        if (myscore == null) {
            break missingId;
        }

        id = R.id.myscore_title;
        AppCompatTextView myscoreTitle = ViewBindings.findChildViewById(rootView, id);
        if (myscoreTitle == null) {
            break missingId;
        }

        id = R.id.opponent;
        AppCompatTextView opponent = ViewBindings.findChildViewById(rootView, id);
        if (opponent == null) {
            break missingId;
        }

        id = R.id.opponentScore;
        AppCompatTextView opponentScore = ViewBindings.findChildViewById(rootView, id);
        if (opponentScore == null) {
            break missingId;
        }

        id = R.id.rank;
        AppCompatTextView rank = ViewBindings.findChildViewById(rootView, id);
        if (rank == null) {
            break missingId;
        }

        // Only reached when all seven views exist. A rootView that is not a LinearLayout makes
        // this cast throw ClassCastException.
        return new TopscoreBinding((LinearLayout) rootView, badge, date, myscore, myscoreTitle,
                opponent, opponentScore, rank);
        }
        // The message carries the resource name of whichever id was current at the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
