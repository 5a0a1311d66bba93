/*
 * Callback that receives the LikeButton on which a like happened.
 */
package app.like;

import com.mirotro.secret.commonlibs.thirdparty.view.like.LikeButton;

public interface OnLikeListener {
    void onLike(LikeButton likeButton);
}
