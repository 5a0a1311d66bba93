/*
 * Final step of loadJoinedGroups. It pairs each base info with the detail result at the same index
 * and takes the owner from that detail result. It then appends a MyGroupInfo to
 * GroupInfoListCallback's groups and reports that list.
 */
package app.group.helper;

import com.mirotro.secret.R;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.qcloud.tim.uikit.modules.group.MyGroupInfo;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import java.util.List;

public class GroupOwnerCallback implements TIMValueCallBack<List<TIMGroupDetailInfoResult>> {
	public final GroupInfoListCallback outer;
	public final List<TIMGroupBaseInfo> groupInfos;

	public GroupOwnerCallback(GroupInfoListCallback outer, List groupInfos) {
		this.outer = outer;
		this.groupInfos = groupInfos;
	}

	@Override
	public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
		// The loop expects the detail results in base-list order and at least as many of them; a
		// shorter result list throws IndexOutOfBoundsException.
		for (int i = 0; i < groupInfos.size(); i++) {
			outer.groups.add(new MyGroupInfo(groupInfos.get(i)
					.getGroupId(), groupInfos.get(i)
					.getGroupName(), groupInfos.get(i)
					.getFaceUrl(), timGroupDetailInfoResults.get(i)
					.getGroupOwner()));
		}
		outer.callback.onSuccess(outer.groups);
	}

	@Override
	public void onError(int i, String s) {
		// The SDK's code and message are replaced by the same fixed failure string that
		// GroupInfoListCallback uses.
		outer.callback.onError(ResUtil.getString(R.string.text_group_load_fail));
	}
}
