package com.mirotro.secret.adapter.postings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;

import app.common.dialog.UserShareDialog;

/**
 * Deletes a posting and removes it from the adapter once the request succeeds. Serves every list of
 * postings (PostingsAdapter, UserPostAdapter).
 */
public class DeleteAction implements UserShareDialog.DeleteListener {

    /**
     * The posting to delete and the adapter index it occupied when the share dialog was opened.
     */
    public final ResPostingsModel model;
    public final int position;
    public final BaseQuickAdapter<ResPostingsModel, ?> adapter;

    public DeleteAction(BaseQuickAdapter<ResPostingsModel, ?> adapter, final ResPostingsModel model, final int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onDelete() {
        // The request is sent here, and the list row is removed only after it succeeds.
        PostingsBiz.deletePostings(model, new RemoveCallback(this));
    }
}
