/*
 * Stand-in for the listener of the com.like LikeButton library, which can't be had here (see
 * LikeButton.java).
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
