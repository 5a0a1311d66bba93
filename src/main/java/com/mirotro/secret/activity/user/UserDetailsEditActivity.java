/*
 * Edit-profile screen that fetches the signed-in user and fills in the avatar, nickname, room
 * number, gender, real-name status, mobile, WeChat authorization and labels. Each row's tap opens
 * the matching editor, dialog or permission flow. Changes come back through EventBus: the screen
 * registers in initViews, unregisters in onDestroy, and onMessageEvent re-fetches the user on
 * edit, binding, login and real-name events. Gender is posted straight to the API. An avatar goes
 * through a runtime permission, the picture selector with a square crop, onActivityResult under
 * request code 188, and then an upload. userModel holds the last fetched user and is null until
 * the first fetch succeeds.
 */
package com.mirotro.secret.activity.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.mirotro.secret.adapter.user.UserLabelAdapter;
import com.mirotro.secret.commonlibs.dao.biz.TokenBiz;
import com.mirotro.secret.commonlibs.dao.biz.UploadImgBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserAuthorityDeterminationBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateGenderParams;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureMimeType;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.tools.PictureFileUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.share.wechat.WxAuthManager;
import feedback.ProgressHud;
import feedback.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 编辑资料页面（头像，昵称，性别）
 */
@Route(path = "/app/user/UserDetailsEditActivity")
public class UserDetailsEditActivity extends NetworkAwareActivity {

    public TextView mobileText;
    public TextView wechatText;
    public TextView realNameText;
    public TextView emptyLabelText;
    public CircleImageView avatarView;
    public UserLabelAdapter labelAdapter;
    /**
     * Null until loadUserInfo first succeeds; the nickname and mobile handlers check it before
     * reading from it.
     */
    public UserModel userModel;      //用户信息


    /**
     * initViews must run before initData, because it creates labelAdapter and the text view
     * references that showUserModel writes to when the fetch returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_user_details_edit);

        initViews();
        initData();
    }

    /**
     * Labels scroll in one horizontal row. The decoration adds 5dp to the left and right of every
     * item, so two neighbouring labels sit 10dp apart.
     */
    public final void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        labelAdapter = new UserLabelAdapter();
        recyclerView.setAdapter(labelAdapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = SizeUtils.dp2px(5);
                outRect.right = SizeUtils.dp2px(5);
            }
        });
    }

    /**
     * Registers with EventBus first, so that events posted while this screen is alive reach
     * onMessageEvent; onDestroy undoes the registration.
     */
    public final void initViews() {
        EventBus.getDefault().register(this);

        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("编辑资料");

        avatarView = findViewById(R.id.avatarView);
        mobileText = findViewById(R.id.mobile_text);
        wechatText = findViewById(R.id.wechat_text);
        emptyLabelText = findViewById(R.id.emptyLabelText);
        realNameText = findViewById(R.id.realNameText);

        // initRecyclerView must come before bindListeners, because bindListeners attaches the item
        // click listener to labelAdapter, which would otherwise still be null.
        initRecyclerView();
        bindListeners();
    }

    public final void initData() {
        loadUserInfo();
    }

    /**
     * All taps go through the debounced listeners' onDebounced callbacks. Each handler opens a
     * dialog, another screen or an authorization flow, and the data shown here is refreshed when a
     * matching message reaches onMessageEvent.
     */
    public final void bindListeners() {
        //更换头像
        findViewById(R.id.avatarView).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showAvatarPickDialog();
            }
        });

        //更新性别
        findViewById(R.id.gender_text).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showGenderDialog();
            }
        });

        //更换昵称
        findViewById(R.id.nicknameLayout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // When a user is loaded, the current nickname is passed to the editor in
                // TYPE_USERNAME mode; before the first fetch succeeds, an error toast is shown
                // instead.
                if (EmptyUtils.isNotEmpty(userModel)) {
                    AppRouter.openEditUserData(userModel.getNickname(), "TYPE_USERNAME");
                } else {
                    ToastHelper.showResource(R.string.error_data_msg);
                }
            }
        });

        //实名认证
        realNameText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openRealNameAuth();
            }
        });

        //绑定手机号
        mobileText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Without a loaded user the tap does nothing, since the binding screen is given
                // the user's id.
                if (userModel != null)
                    AppRouter.openBindMobile(userModel.getId(), "TYPE_MOBILE_BIND");
            }
        });

        //绑定微信
        wechatText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // onMessageEvent reloads the profile on WX_BIND_SUCCESS and reports WX_BIND_ERROR
                // messages.
                WxAuthManager.getInstance().login("WEI_XIN_AUTH_BIND");
            }
        });

        //更新标签
        findViewById(R.id.labelEditLayout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openUserLabelEditDefault("TYPE_EDIT");
            }
        });

        // Tapping any label opens the same editor as the label row; the clicked position is not
        // used.
        labelAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppRouter.openUserLabelEditDefault("TYPE_EDIT");
            }
        });
    }

    /**
     * Called at start and again from onMessageEvent. Only success is overridden, so a failed fetch
     * leaves the views and userModel as they were.
     */
    public final void loadUserInfo() {
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel user) {
                super.onSuccess(user);

                //显示用户信息
                showUserModel(user);
            }
        });
    }

    /**
     * Each conditional below sets both its branches explicitly, so a later reload never keeps text
     * or enabled state left over from an earlier fetch.
     */
    public final void showUserModel(UserModel user) {
        this.userModel = user;

        TextView nicknameText = findViewById(R.id.nickname_text);
        TextView roomNoText = findViewById(R.id.roomNoText);
        TextView genderText = findViewById(R.id.gender_text);
        ImageView authenticationImg = findViewById(R.id.authenticationImg);

        // The check hides authenticationImg when there is no avatar URL and shows it otherwise.
        if (user.getAvatarUrl() == null || TextUtils.isEmpty(user.getAvatarUrl())) {
            authenticationImg.setVisibility(View.GONE);
        } else {
            authenticationImg.setVisibility(View.VISIBLE);
        }

        GlideManger.loadAvatar(avatarView, user.getAvatarUrl());
        nicknameText.setText(user.getNickname());
        roomNoText.setText(user.getRoomNo());
        genderText.setText(UserInfoBiz.getGender(user.getGender()));

        // Only the exact string "Yes" counts as certified. Null or any other value shows 未认证 and
        // keeps the row clickable, so openRealNameAuth stays reachable.
        if ("Yes".equals(user.getRealNameCertificationStatus())) {
            realNameText.setText("已认证");
            realNameText.setClickable(false);

            // Clearing the compound drawables removes any drawables set on the row, since no
            // action remains once it is certified; the mobile and WeChat rows do the same.
            realNameText.setCompoundDrawables(null, null, null, null);
        } else {
            realNameText.setText("未认证");
            realNameText.setClickable(true);
        }

        // A bound number is shown through StringUtils.phoneStr, and the row is disabled so its
        // click handler no longer fires.
        if (EmptyUtils.isNotEmpty(user.getMobile())) {
            mobileText.setText(StringUtils.phoneStr(user.getMobile()));
            mobileText.setEnabled(false);
            mobileText.setCompoundDrawables(null, null, null, null);
        } else {
            mobileText.setText("未绑定");
            mobileText.setEnabled(true);
        }

        // Authorization is judged only by a non-empty WeChat open id.
        if (EmptyUtils.isNotEmpty(user.getWechatOpenId())) {
            wechatText.setText("已授权");
            wechatText.setEnabled(false);
            wechatText.setCompoundDrawables(null, null, null, null);
        } else {
            wechatText.setText("未授权");
            wechatText.setEnabled(true);
        }

        // A null config, a null label list and an empty list all clear the adapter and show the
        // empty hint; otherwise the list from UserInfoBiz.getLatestLabels, called with 3, is
        // shown.
        if (user.getStyleConfig() == null || user.getStyleConfig().getLabels() == null || user.getStyleConfig().getLabels().size() == 0) {
            labelAdapter.setNewData(null);
            emptyLabelText.setVisibility(View.VISIBLE);
        } else {
            labelAdapter.setNewData(UserInfoBiz.getLatestLabels(user.getStyleConfig().getLabels(), 3));
            emptyLabelText.setVisibility(View.GONE);
        }
    }

    /**
     * 监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        //获取消息头
        String action = messageEvent.getAction();

        // A string switch needs a non-null action, or it throws NullPointerException. Actions not
        // listed fall through with no effect.
        switch (action) {
            // All five success events share one branch: the profile is re-fetched from the server
            // rather than patched locally.
            case "KEY_USER_MODEL_MIME_CHANGE":       //修改个人信息成功，重新拉取个人信息接口
            case "BIND_PHONE_SUCCESS":          //绑定手机号成功
            case "LOGIN_SUCCESS":               //登录成功
            case "REAL_NAME_AUTH_RESULT":       //实名认证结果
            case "WX_BIND_SUCCESS":                  //绑定微信成功
                loadUserInfo();
                break;
            case "WX_BIND_ERROR":
                // The payload is cast to String and used with startsWith, so it must be a non-null
                // String.
                String message = (String) messageEvent.getMessage();
                // A message starting with "1_" goes to a dialog with that prefix
                // dropped, e.g. "1_abc" shows "abc". Anything else becomes a toast.
                if (message.startsWith("1_"))
                    showMessageDialog(message.substring(2));
                else
                    ToastHelper.showInfo(message);
                break;
        }

    }

    /**
     * 显示对话框信息
     */
    public final void showMessageDialog(String message) {
        // One-button dialog whose button only dismisses it; the click listener is attached after
        // show.
        com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(this);
        dialog.title("提示")
                .content(message)
                .isTitleShow(true)
                .btnText(new String[]{"知道了"});
        dialog.show();

        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        });
    }


    /**
     * Results other than RESULT_OK, and request codes other than 188, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code used by both openCamera and openGallery, so one branch
                // handles camera and album results.
                case 188:
                    // 取选中图片的压缩路径
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Both selectors turn on compress(true), and only the first item's compressed
                    // path is read.
                    final String avatarPath = selectList.get(0).getCompressPath();

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The upload permission is checked when the result arrives, not when
                            // the picker opens, so a user without it only learns of the
                            // restriction after cropping.
                            boolean flag = UserAuthorityDeterminationBiz.isHaveUploadImageOrVideoPermission();
                            if (flag) {
                                // This progress indicator is dismissed in uploadAvatar's success
                                // callback.
                                ProgressHud.showProgress("正在上传中...", false);
                                uploadAvatar(avatarPath);
                            } else {
                                ToastHelper.showInfo("部分功能被限制，无法上传照片");
                            }
                        }
                    });

                    break;
            }
        }
    }

    /**
     * Unregisters before super.onDestroy, so no event is delivered after teardown; this pairs with
     * the register call in initViews.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 更新性别
     */
    public final void showGenderDialog() {
        // The label is updated right away from the choice, before the server answers. On success,
        // KEY_USER_MODEL_MIME_CHANGE triggers a reload that rewrites it from the fetched user.
        TextView genderText = findViewById(R.id.gender_text);

        String[] items = {"男", "女", "保密"};
        com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(ActivityUtils.getTopActivity(), items, null);
        dialog.isTitleShow(false);
        dialog.show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Item order maps to API values: 0 is 男 and sends Male, 1 is 女 and sends Female, 2
                // is 保密 and sends Secrecy. Any other position does nothing.
                switch (position) {
                    case 0:
                        genderText.setText("男");
                        updateGender("Male");
                        break;
                    case 1:
                        genderText.setText("女");
                        updateGender("Female");
                        break;
                    case 2:
                        genderText.setText("保密");
                        updateGender("Secrecy");
                        break;
                }
            }
        });
    }

    /**
     * 更新性别
     */
    public final void updateGender(String gender) {
        // The progress indicator shown here is dismissed only in the success callback.
        final ReqUpdateGenderParams params = new ReqUpdateGenderParams(gender);

        ProgressHud.showProgress(false);

        ApiHelper.post().updateGender(params)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String code) {
                        super.onSuccess(code);

                        ProgressHud.dismissProgress();

                        ToastHelper.showInfo("设置成功");
                        // This activity is itself registered, so posting this event also reaches
                        // its own onMessageEvent, which re-fetches the profile.
                        EventBus.getDefault().post(new MessageEvent("KEY_USER_MODEL_MIME_CHANGE"));
                    }
                });
    }

    /**
     * 更换头像
     */
    public final void showAvatarPickDialog() {
        // Index 0 takes a photo and index 1 picks from the album; each first requests its runtime
        // permission.
        String[] items = {"拍一张", "相册选择"};
        com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(ActivityUtils.getTopActivity(), items, null);
        dialog.isTitleShow(false);
        dialog.show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        requestCameraPermission();
                        break;
                    case 1:
                        requestGalleryPermission();
                        break;
                }
            }
        });
    }

    public final void requestCameraPermission() {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        // openCamera runs only if CAMERA is granted; a refusal shows an error toast instead.
        rxPermissions.request(Manifest.permission.CAMERA)
                .compose(SchedulerTransformer.compose(this))
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        openCamera();
                    } else {
                        ToastHelper.showError("相机权限未获取");
                    }
                });
    }

    public final void requestGalleryPermission() {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        // openGallery runs only if READ_EXTERNAL_STORAGE is granted; a refusal shows an info toast
        // instead.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(SchedulerTransformer.compose(this))
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        openGallery();
                    } else {
                        ToastHelper.showInfo("相册权限未授予");
                    }
                });
    }

    /**
     * Uses the same 1:1 crop, circular dim layer, fixed frame and compression as openGallery, so
     * both sources produce the same kind of image for onActivityResult.
     */
    public final void openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .withAspectRatio(1, 1)
                .compress(true)                    //压缩
                .enableCrop(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .rotateEnabled(false)
                .circleDimmedLayer(true)
                .scaleEnabled(true)
                .freeStyleCropEnabled(false)
                .isDragFrame(true)
                .previewImage(true)
                .forResult(188);    //结果回调onActivityResult code
    }

    public final void openGallery() {
        // Same crop and compression settings as openCamera, plus selectionMode(1).
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .withAspectRatio(1, 1)
                .compress(true)                    //压缩
                .enableCrop(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .rotateEnabled(false)
                .circleDimmedLayer(true)
                .scaleEnabled(true)
                .freeStyleCropEnabled(false)
                .isDragFrame(true)
                .previewImage(true)
                .forResult(188);    //结果回调onActivityResult code
    }

    /**
     * On success it stores the new URL locally, pushes it to the IM profile, posts the change
     * event that triggers a reload, and redraws the avatar from the local file path rather than
     * the returned URL.
     */
    public final void uploadAvatar(final String avatarPath) {
        UploadImgBiz.uploadAvatar(avatarPath, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(String avatarUrl) {
                super.onSuccess(avatarUrl);

                ProgressHud.dismissProgress();

                ToastHelper.showInfo("设置成功");
                UserInfoBiz.getInstance().updateLocalUserAvatar(avatarUrl);
                ImBiz.modifyAvatar(avatarUrl);

                EventBus.getDefault().post(new MessageEvent("KEY_USER_MODEL_MIME_CHANGE"));

                GlideManger.loadAvatar(avatarView, avatarPath);

                // The selector's cache directory is deleted only on success, after the local file
                // has been handed to Glide.
                PictureFileUtils.deleteCacheDirFile(UserDetailsEditActivity.this);
            }
        });
    }

    /**
     * 打开实名认证
     */
    public final void openRealNameAuth() {
        // Fetches a token first, then opens a web view at ApiHelper.getRealNameUrl() with the
        // token appended directly to the end of that string.
        TokenBiz.queryToken(new RetrofitCallback<String>() {
            @Override
            public void onSuccess(String token) {
                super.onSuccess(token);

                AppRouter.openWebView(ApiHelper.getRealNameUrl() + token);
            }
        });
    }
}
