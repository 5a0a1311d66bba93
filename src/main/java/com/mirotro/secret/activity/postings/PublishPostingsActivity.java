/*
 * Hosts the post-publishing fragment for a set of chosen images, under a title bar with a 取消 left
 * action. The images from the launching Intent go to PublishPostFragment under "images". The
 * fragment is added with tag "publish" only if none exists yet, so a recreated activity keeps the
 * restored one. Successful activity results are forwarded to the fragment in the container. A back
 * press asks for confirmation only when that fragment holds non-blank text.
 */
package com.mirotro.secret.activity.postings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.postings.ui.PublishPostFragment;

import java.util.ArrayList;

/**
 * 发布动态信息，基于选择的图片
 */
@Route(path = "/app/postings/PublishPostingsActivity")
public class PublishPostingsActivity extends NetworkAwareActivity {
    @Autowired
    public ArrayList<LocalMedia> selectedMedia;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_publish_postings);

        showPublishFragment();
    }

    //展示动态发布视图
    public final void showPublishFragment() {
        SDTitleLayout sdTitleLayout = findViewById(R.id.titleLayout);
        sdTitleLayout.setLeftText("取消");
        sdTitleLayout.setLeftImage(0);
        sdTitleLayout.setLeftTextColor(R.color.basePrimaryTextColor);
        sdTitleLayout.setTitle("发帖");


        // A new fragment and Bundle are built on every call, but they are used only when no
        // "publish" fragment exists.
        Fragment fragment = new PublishPostFragment();
        Bundle bundle = new Bundle();
        // putParcelableArrayList requires LocalMedia to be Parcelable, while the injector reads
        // the Intent extra as Serializable.
        bundle.putParcelableArrayList("images", selectedMedia);
        fragment.setArguments(bundle);
        // The tag check avoids adding a second fragment when the fragment manager has already
        // restored one after recreation.
        if (getSupportFragmentManager().findFragmentByTag("publish") == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.google.android.material.R.id.container, fragment, "publish")
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, with their original requestCode; cancelled results
        // are dropped.
        if (RESULT_OK == resultCode) {
            Fragment f = getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //判断是否有发布的内容
        if(hasDraftContent()){
            showDiscardDialog();
        }else{
            finish();
        }
    }

    //是否有[草稿]内容
    public final boolean hasDraftContent() {
        boolean result = false;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("publish");
        // Without the fragment there is nothing to lose, so back simply finishes.
        if(fragment == null){
            return false;
        }
        String content = ((PublishPostFragment)fragment).getContent();
        // Whitespace-only text counts as empty: for example "  " trims to length 0, so back
        // finishes without a prompt.
        if(content != null && content.trim().length() > 0){
            result = true;
        }
        return result;
    }

    //显示取消弹框
    public final void showDiscardDialog() {
        // The dialog is attached to the top activity as reported by ActivityUtils, not directly to
        // this activity.
        com.flyco.dialog.widget.NormalDialog confirmDialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        confirmDialog.title("提示");
        confirmDialog.content("取消后，当前的内容将被清除，是否取消发布？");
        confirmDialog.titleTextColor(Color.parseColor("#333333"));
        confirmDialog.contentTextColor(Color.parseColor("#333333"));
        // The first button gets the cancel label and the second gets the sure label, in the same
        // order as the click listeners below.
        confirmDialog.btnText(
                ResUtil.getString(com.tencent.qcloud.tim.uikit.R.string.cancel),
                ResUtil.getString(R.string.sure)
        );
        confirmDialog.show();
        // The first listener only closes the dialog so editing can continue. The second finishes
        // the activity and discards the typed content.
        confirmDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                confirmDialog.dismiss();
            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                finish();
            }
        });
    }
}
