/*
 * Finishes a post deletion. When the delete request succeeds, it removes the row at the listener's
 * stored position from the listener's adapter.
 */
package com.mirotro.secret.adapter.user;

import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;

public class UserPostAdapter$DeleteListener$DeleteCallback extends RetrofitCallback<Integer> {
        public final UserPostAdapter$DeleteListener deleteListener;

        public UserPostAdapter$DeleteListener$DeleteCallback(UserPostAdapter$DeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        @Override
        public void onSuccess(Integer response) {
            // Runs only on success, so the row stays in the list when the request does not
            // succeed.
            deleteListener.adapter.remove(deleteListener.position);
        }
    }
