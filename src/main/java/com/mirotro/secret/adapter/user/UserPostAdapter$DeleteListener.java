/*
 * Connects the delete action of a user share dialog to the post list. It holds the adapter, the
 * post model and the row position captured when it was created. onDelete sends the deletion
 * through PostingsBiz with a callback that removes that row on success.
 */
package com.mirotro.secret.adapter.user;

import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;

import app.common.dialog.UserShareDialog;

public class UserPostAdapter$DeleteListener implements UserShareDialog.DeleteListener {
        public final UserPostAdapter adapter;
        public final ResPostingsModel model;
        public final int position;

        public UserPostAdapter$DeleteListener(UserPostAdapter adapter, ResPostingsModel model, int position) {
            this.adapter = adapter;
            this.model = model;
            this.position = position;
        }

        @Override
        public void onDelete() {
            // Passes itself to the callback, which later reads adapter and position from these
            // final fields.
            PostingsBiz.deletePostings(model, new UserPostAdapter$DeleteListener$DeleteCallback(this));
        }
    }
