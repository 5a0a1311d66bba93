/*
 * On a successful delete response, removes the row at the DeleteAction's recorded position from
 * that action's adapter; only the success path touches the list.
 */
package com.mirotro.secret.adapter.postings;

import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;

/**
 * Removes the deleted posting from the adapter.
 */
public class RemoveCallback extends RetrofitCallback<Integer> {

    public final DeleteAction deleteAction;

    public RemoveCallback(DeleteAction deleteAction) {
        this.deleteAction = deleteAction;
    }

    @Override
    public void onSuccess(Integer integer) {
        deleteAction.adapter.remove(deleteAction.position);
    }
}
