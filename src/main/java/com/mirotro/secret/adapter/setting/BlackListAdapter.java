/*
 * Lists IM contacts with nickname, avatar and a checked button that shows whether each one is
 * blacklisted, and toggles that state on tap. Removing happens at once, while adding first asks
 * for confirmation in a dialog on the top activity. Each IM call changes the friend's flag and the
 * button only on success. A failure shows a toast and leaves both as they were.
 */
package com.mirotro.secret.adapter.setting;

import android.view.View;
import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.tencent.qcloud.tim.uikit.modules.contact.MyFriend;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.listener.DebouncedClickListener;
import feedback.ToastHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListAdapter extends BaseQuickAdapter<MyFriend, BaseViewHolder> {
    public BlackListAdapter() {
        super(R.layout.adapter_item_black_list);
    }

    @Override
    public void convert(BaseViewHolder helper, MyFriend friend) {
        // 昵称
        helper.setText(R.id.tv_nickName, ImBiz.getNickName(friend.getIdentifier()));
        //头像
        GlideManger.loadAvatar(helper.getView(R.id.iv_avatar), ImBiz.getFaceUrl(friend.getIdentifier()));
        //是否加入到黑名单
        CheckedTextView isInBlackListCTV = helper.getView(R.id.tv_operate);
        // The checked state and the label both come from the model flag, so every bind brings a
        // recycled row back in sync.
        isInBlackListCTV.setChecked(friend.isInBlackList());
        isInBlackListCTV.setText(friend.isInBlackList() ? R.string.remove_from_blacklist : R.string.add_to_blacklist);
        isInBlackListCTV.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The holder and friend captured here are passed on so the callbacks can update
                // this row's button.
                toggleBlackList(helper, friend);
            }
        });
    }

    /**
     * 切换黑名单
     */
    public final void toggleBlackList(BaseViewHolder helper, MyFriend friend) {
        if (friend.isInBlackList()) {
            //解除黑名单
            removeFromBlackList(helper, friend);
        } else {
            // 加入黑名单
            NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
            dialog.content(ResUtil.getString(R.string.is_add_to_blacklist));
            dialog.isTitleShow(false);
            dialog.btnText(ResUtil.getString(R.string.cancel), ResUtil.getString(R.string.confirm));
            dialog.show();
            // The listeners follow the cancel, confirm order of btnText: the first only dismisses,
            // and the second blacklists and then dismisses.
            dialog.setOnBtnClickL(new OnBtnClickL[]{dialog::dismiss, () -> {
                addToBlackList(helper, friend);
                dialog.dismiss();
            }});
        }
    }

    /**
     * 移出黑名单
     */
    public final void removeFromBlackList(BaseViewHolder helper, MyFriend friend) {
        // The view is looked up before the asynchronous call, and the callback writes to this same
        // view once the result arrives.
        CheckedTextView isInBlackListCTV = helper.getView(R.id.tv_operate);
        ImBiz.removeFromBlackList(friend.getIdentifier(), new RetrofitCallback<List<TIMFriendResult>>() {
            @Override
            public void onSuccess(List<TIMFriendResult> data) {
                super.onSuccess(data);
                // The model flag is changed first so that setChecked reads the new state.
                friend.setInBlackList(false);
                isInBlackListCTV.setChecked(friend.isInBlackList());
                isInBlackListCTV.setText(R.string.add_to_blacklist);
            }

            @Override
            public void onError(String errorResp) {
                super.onError(errorResp);
                // On failure neither the flag nor the button changes, so the row still offers
                // removal.
                ToastHelper.showResource(R.string.remove_from_blacklist_fail);
            }
        });

    }

    /**
     * 加入黑名单
     */
    public final void addToBlackList(BaseViewHolder helper, MyFriend friend) {
        CheckedTextView isInBlackListCTV = helper.getView(R.id.tv_operate);
        ImBiz.addToBlackList(friend.getIdentifier(), new RetrofitCallback<List<TIMFriendResult>>() {
            @Override
            public void onSuccess(List<TIMFriendResult> data) {
                super.onSuccess(data);
                // This mirrors removal: the flag becomes true, then the button switches to the
                // remove label.
                friend.setInBlackList(true);
                isInBlackListCTV.setChecked(friend.isInBlackList());
                isInBlackListCTV.setText(R.string.remove_from_blacklist);
            }

            @Override
            public void onError(String errorResp) {
                super.onError(errorResp);
                // A failed add leaves the friend off the list and the button still offering to
                // add.
                ToastHelper.showResource(R.string.add_to_blacklist_fail);
            }
        });
    }
}
