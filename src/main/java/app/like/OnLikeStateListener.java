/*
 * Callback pair telling a listener that a LikeButton became liked or unliked.
 */
package app.like;

import com.mirotro.secret.commonlibs.thirdparty.view.like.LikeButton;

public interface OnLikeStateListener {
    void onLiked(LikeButton likeButton);
    void onUnliked(LikeButton likeButton);
}
