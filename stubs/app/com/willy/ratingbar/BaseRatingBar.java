/*
 * Stand-in for the com.willy.ratingbar library (star rating bars), which can't be had here. A row
 * of star ImageViews showing the filled drawable up to the rating and the empty one after it.
 * Tapping star n sets the rating to n, or to 0 when clearing is enabled and n is already the
 * rating, and reports it with fromUser true. Only whole stars; no dragging; made in code, not XML.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private int starWidth = LayoutParams.WRAP_CONTENT;
    private int starHeight = LayoutParams.WRAP_CONTENT;
    private Drawable emptyDrawable;
    private Drawable filledDrawable;
    private boolean clearRatingEnabled;
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the stars with numStars new ones; a rating above numStars is lowered to it. */
    public void setNumStars(int numStars) {
        removeAllViews();
        for (int i = 1; i <= numStars; i++) {
            final int value = i;
            ImageView star = new ImageView(getContext());
            star.setOnClickListener(v -> onStarTapped(value));
            addView(star, new LayoutParams(starWidth, starHeight));
        }
        rating = Math.min(rating, numStars);
        updateStars();
    }

    /** In pixels. */
    public void setStarWidth(int starWidth) {
        this.starWidth = starWidth;
        updateStars();
    }

    /** In pixels. */
    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;
        updateStars();
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
        updateStars();
    }

    public void setFilledDrawable(Drawable filledDrawable) {
        this.filledDrawable = filledDrawable;
        updateStars();
    }

    /** Taps give whole stars whatever the step, which a step of 1 matches. */
    public void setStepSize(float stepSize) {
    }

    public void setClearRatingEnabled(boolean clearRatingEnabled) {
        this.clearRatingEnabled = clearRatingEnabled;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public float getRating() {
        return rating;
    }

    private void onStarTapped(int value) {
        rating = (clearRatingEnabled && rating == value) ? 0 : value;
        updateStars();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating, true);
        }
    }

    private void updateStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            star.setLayoutParams(new LayoutParams(starWidth, starHeight));
            star.setImageDrawable(copy(i < rating ? filledDrawable : emptyDrawable));
        }
    }

    // Each star gets its own copy: one Drawable drawn by several views would share their bounds.
    private static Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) return drawable;
        return drawable.getConstantState().newDrawable().mutate();
    }
}
