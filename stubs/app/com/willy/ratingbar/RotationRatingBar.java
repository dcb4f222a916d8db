/*
 * Stand-in for RotationRatingBar of the com.willy.ratingbar library, which can't be had here: the
 * plain BaseRatingBar stand-in, without the library's rotating animation.
 */
package com.willy.ratingbar;

import android.content.Context;

public class RotationRatingBar extends BaseRatingBar {

    public RotationRatingBar(Context context) {
        super(context);
    }
}
