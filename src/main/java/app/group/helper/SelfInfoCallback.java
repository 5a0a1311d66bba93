/*
 * Final step of loadMyGroups. Once fetchSelfInfo has gathered one self info per group, this builds
 * a MyGroupInfo from each base info and the self info at the same index. It appends these to
 * BaseInfoCallback's groups and reports them.
 */
package app.group.helper;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.qcloud.tim.uikit.modules.group.MyGroupInfo;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;

import java.util.List;

public class SelfInfoCallback extends RetrofitCallback<List<TIMGroupSelfInfo>> {
    public final BaseInfoCallback outer;
    public final List groupInfos;

    public SelfInfoCallback(BaseInfoCallback baseInfoCallback, List timGroupBaseInfos) {
        this.outer = baseInfoCallback;
        this.groupInfos = timGroupBaseInfos;
    }

    @Override
    public void onSuccess(List<TIMGroupSelfInfo> timGroupSelfInfos) {
        super.onSuccess(timGroupSelfInfos);
        // The loop reads GroupHelper's shared list instead of the parameter; both are the same
        // list, because fetchSelfInfo passes getGroupSelfInfos(). The index pairing holds only
        // because loadMyGroups cleared that list first.
        for (int i = 0; i < groupInfos.size(); i++) {
            TIMGroupBaseInfo info = (TIMGroupBaseInfo) groupInfos.get(i);
            outer.groups.add(new MyGroupInfo(info.getGroupId(), info.getGroupName(), info.getFaceUrl(),
                    (TIMGroupSelfInfo) GroupHelper.getGroupSelfInfos().get(i)));
        }
        outer.callback.onSuccess(outer.groups);
    }
}
