/*
 * First stage of GroupHelper.loadMyGroups. It receives the list of joined groups and either
 * returns the still-empty groups list at once or starts the one-by-one self-info fetch.
 * SelfInfoCallback then fills groups and reports to the wrapped callback.
 */
package app.group.helper;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;

import java.util.List;

public final class BaseInfoCallback extends RetrofitCallback<List<TIMGroupBaseInfo>> {
    public final List groups;
    public final RetrofitCallback callback;

    public BaseInfoCallback(RetrofitCallback callback, List groups) {
        this.callback = callback;
        this.groups = groups;
    }

    @Override
    public void onError(String errorMsg) {
        // Errors are dropped when no callback was given, but onSuccess below calls callback
        // without this check.
        if (this.callback != null) {
            this.callback.onError(errorMsg);
        }
    }

    @Override
    public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
        super.onSuccess(timGroupBaseInfos);

        // The empty case has to be handled here because fetchSelfInfo reads index 0 without
        // checking the list size.
        if (timGroupBaseInfos.size() <= 0) {
            callback.onSuccess(groups);
        } else {
            GroupHelper.loadSelfInfo(0, timGroupBaseInfos, new SelfInfoCallback(this, timGroupBaseInfos));
        }
    }
}
