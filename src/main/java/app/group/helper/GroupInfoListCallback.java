/*
 * Continues loadJoinedGroups. For a non-empty base list it collects the group IDs and asks the SDK
 * for detail info, handing both lists to GroupOwnerCallback, which fills groups with owner-aware
 * MyGroupInfo entries. An empty list gives onSuccess(null) rather than an empty list. Any error is
 * replaced by a fixed localised load-failure message.
 */
package app.group.helper;

import com.mirotro.secret.R;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public final class GroupInfoListCallback extends RetrofitCallback<List<TIMGroupBaseInfo>> {
	public final RetrofitCallback callback;
	public final List groups;

	public GroupInfoListCallback(RetrofitCallback callback, List groups) {
		this.callback = callback;
		this.groups = groups;
	}

	@Override
	public void onError(String errorMsg) {
		this.callback.onError(ResUtil.getString(R.string.text_group_load_fail));
	}

	@Override
	public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
		super.onSuccess(timGroupBaseInfos);

		if (EmptyUtils.isEmpty(timGroupBaseInfos)) {
			this.callback.onSuccess(null);
		} else {
			List<String> groupsId = new ArrayList<>();
			// The IDs keep base-list order, so GroupOwnerCallback can pair each detail result with
			// its base info by index.
			for (int i = 0; i < timGroupBaseInfos.size(); i++) {
				groupsId.add(timGroupBaseInfos.get(i).getGroupId());
			}
			TIMGroupManager.getInstance()
					.getGroupInfo(groupsId, new GroupOwnerCallback(this, timGroupBaseInfos));
		}
	}
}
