/*
 * Drives an application form inside a lazily loaded fragment: the user picks three images, an
 * expertise field and a team size, and types a name and a WeChat ID, all gathered into one
 * ReqTalentInfoModel. Each image button records which of three slots is active and then offers a
 * camera-or-gallery choice. The picker result, returned with request code 188, fills that slot's
 * preview and its local path in needUploadValues. The expertise and team size pickers fetch their
 * option lists from the talent config the first time either is opened. Submitting copies the text
 * fields, checks every required value in a fixed order, uploads the three images, then sends the
 * model with the returned URLs and finishes the activity on success.
 */
package app.talent.apply;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotro.secret.R;
import com.mirotro.secret.activity.talent.BeTalentActivity;
import com.mirotro.secret.commonlibs.dao.biz.TalentBiz;
import com.mirotro.secret.commonlibs.dao.biz.UploadImgBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.talent.ReqTalentInfoModel;
import com.mirotro.secret.commonlibs.dao.model.resp.talent.TalentConfigModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NetworkUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;

import app.base.AppRouter;
import app.dialog.InputDialog;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.ui.OptionPickerHelper;
import app.ui.PictureSelectHelper;
import app.viewer.DialogHelper;
import feedback.ProgressHud;
import feedback.ToastHelper;

import java.util.List;

/**
 * 申请达人
 */
public class BeTalentFragment extends LazyFragment {

    public ImageView ivSelectYyzz;
    public ImageView ivSelectSfzzm;
    public ImageView ivSelectSfzfm;
    /**
     * Previews that show the picked image for the matching slot, with rounded corners.
     */
    public ImageView ivDemo1;
    public ImageView ivDemo2;
    public ImageView ivDemo3;
    public TextView tvContent;
    public TextView tvTeamSize;


    /**
     * After any image button is tapped exactly one of these three flags is true, and
     * onActivityResult uses them to decide which slot the returned image belongs to. All start
     * false, so a result arriving before any tap changes no slot.
     */
    public boolean yyzzIsChecked;
    public boolean sfzzmIsChecked;
    public boolean sfzfmIsChecked;
    public ReqTalentInfoModel mReqTalentInfoModel;
    /**
     * Maps a slot key to the compressed local path of the picked image: 0 for the first button's
     * image, 1 for the second, 2 for the third. validationBeforeSubmit requires all three keys,
     * and the upload returns URLs under the same keys.
     */
    public SparseArray<String> needUploadValues;
    /**
     * Option lists from the talent config; both stay null until the first successful config fetch,
     * which fills them together.
     */
    public List<String> teamSizes;
    public List<String> contents;


    @Override
    public int getLayoutId() {
        return R.layout.be_talent_application_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every slot unchanged. 188 is the request code passed to both
        // openCamera and openImageGallery.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Only the first selected item is used, so the list must be non-empty on a
                    // successful result.
                    List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
                    // Decodes the compressed file into one drawable with 10 dp rounded corners,
                    // which is then given to whichever slot is active.
                    androidx.core.graphics.drawable.RoundedBitmapDrawable bitmapDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), selected.get(0).getCompressPath());
                    bitmapDrawable.setCornerRadius(SizeUtils.dp2px(10));
                    bitmapDrawable.setDither(true);
                    bitmapDrawable.setAntiAlias(true);
                    // Because selectImage sets at most one flag, at most one of these three
                    // branches runs per result.
                    if (yyzzIsChecked) {
                        ivDemo1.setImageDrawable(bitmapDrawable);
                        ivSelectYyzz.setSelected(true);
                        needUploadValues.put(0, selected.get(0).getCompressPath());
                    }
                    if (sfzzmIsChecked) {
                        ivDemo2.setImageDrawable(bitmapDrawable);
                        ivSelectSfzzm.setSelected(true);
                        needUploadValues.put(1, selected.get(0).getCompressPath());

                    }
                    if (sfzfmIsChecked) {
                        ivDemo3.setImageDrawable(bitmapDrawable);
                        ivSelectSfzfm.setSelected(true);
                        needUploadValues.put(2, selected.get(0).getCompressPath());
                    }
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivSelectYyzz = (ImageView) view.findViewById(R.id.iv_select_yyzz);
        ivSelectSfzzm = (ImageView) view.findViewById(R.id.iv_select_sfzzm);
        ivSelectSfzfm = (ImageView) view.findViewById(R.id.iv_select_sfzfm);
        ivDemo1 = (ImageView) view.findViewById(R.id.iv_demo1);
        ivDemo2 = (ImageView) view.findViewById(R.id.iv_demo2);
        ivDemo3 = (ImageView) view.findViewById(R.id.iv_demo3);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTeamSize = (TextView) view.findViewById(R.id.tv_team_size);
        // A fresh model and path map are created each time the view is created, so a recreated
        // view starts with an empty form state.
        mReqTalentInfoModel = new ReqTalentInfoModel();
        needUploadValues = new SparseArray<>();

        view.setOnTouchListener(null);
        // bindView must run after the fields above are assigned, since its listeners use them and
        // rootView.
        bindView();
    }

    public final void bindView() {
        /**
         *
         *  营业执照
         */
        ivSelectYyzz.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Slot positions are shifted by one relative to the upload keys: -1 selects key 0,
                // 0 selects key 1, and 1 selects key 2.
                selectImage(-1);
                showImageSourceDialog();
            }
        });

        /**
         *
         * 身份证正面
         */
        ivSelectSfzzm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                selectImage(0);
                showImageSourceDialog();
            }
        });

        /**
         *
         * 身份证反面
         */

        ivSelectSfzfm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                selectImage(1);
                showImageSourceDialog();
            }
        });

        /**
         * 选择内容
         */

        rootView.findViewById(R.id.mConstLayoutContent).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // false asks for the expertise picker, true for the team size picker.
                beforeShowOptionPicker(false);
            }
        });

        /**
         * 选择团队规模
         */
        rootView.findViewById(R.id.mConstLayoutTeamSize).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                beforeShowOptionPicker(true);
            }
        });
        rootView.findViewById(R.id.tv_submit_info).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                readyToSubmitTalentInfo();
            }
        });
        rootView.findViewById(R.id.tv_clear_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finishBeTalentActivity();
            }
        });


        findView(R.id.mTextViewHetong).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // Opens the application agreement page in the in-app web view.
                AppRouter.openWebView("https://app.example/agreement/Index/Index/agree/达人申请协议");

            }
        });
    }


    /**
     * 准备打开底部Picker之前
     */
    public final void beforeShowOptionPicker(boolean teamSizeOrContent) {
        // The config is fetched only when neither list has been loaded; after one success both are
        // set and later taps show the picker directly. When offline, a toast is shown and no
        // picker opens.
        if (contents == null && teamSizes == null) {
            if (NetworkUtils.isConnected()) {
                TalentBiz.queryTalentConfig(new RetrofitCallback<TalentConfigModel>() {
                    @Override
                    public void onSuccess(TalentConfigModel talentConfigModel) {
                        super.onSuccess(talentConfigModel);
                        contents = talentConfigModel.getGoodAtField();
                        teamSizes = talentConfigModel.getTeamSize();
                        // The picker is shown on the UI thread because it touches views; the flag
                        // captured from the tap decides which picker opens.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!teamSizeOrContent) {
                                    showExpertisePicker();
                                } else {
                                    showTeamSizePicker();
                                }
                            }
                        });
                    }
                });
            } else
                ToastHelper.showPlain("请检查网络连接!");
        } else {
            if (!teamSizeOrContent) {
                showExpertisePicker();
            } else {
                showTeamSizePicker();
            }

        }
    }


    public final void showExpertisePicker() {
        if (getActivity() != null) {
            // Nothing is shown while the fragment is detached, since the picker needs an activity.
            OptionPickerHelper.showOptionPicker(getActivity(), contents, "擅长领域", new cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String option) {
                    // Choosing the option labelled 其它 stores nothing here; the user types a custom
                    // field in the input dialog instead, and the text view and model keep their
                    // previous value until that input arrives.
                    if ("其它".contentEquals(option)) {
                        showInputDialog();
                    } else {
                        tvContent.setText(option);
                        mReqTalentInfoModel.setGoodAtField(option);
                    }
                }
            });
        }
    }

    public final void showTeamSizePicker() {
        if (getActivity() != null) {
            OptionPickerHelper.showOptionPicker(getActivity(), teamSizes, "团队规模", new cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String option) {
                    tvTeamSize.setText(option);
                    mReqTalentInfoModel.setTeamSize(option);
                }
            });
        }
    }

    /**
     * 选择图片
     */
    public final void selectImage(int position) {
        // Comparing against -1, 0 and 1 sets one flag true and clears the others; for example
        // selectImage(0) gives false, true, false. Any other value clears all three, so a later
        // image result would fill no slot.
        yyzzIsChecked = (position == -1);
        sfzzmIsChecked = (position == 0);
        sfzfmIsChecked = (position == 1);
    }

    /**
     * 准备提交前的检测
     */
    public final void readyToSubmitTalentInfo() {
        // Both text inputs are trimmed, so whitespace-only input counts as empty during
        // validation.
        mReqTalentInfoModel.setRealName(((EditText) rootView.findViewById(R.id.mEditJuTi)).getText().toString().trim());
        mReqTalentInfoModel.setWechatNo(((EditText) rootView.findViewById(R.id.mEditWeChat)).getText().toString().trim());
        // Expertise is re-read from the displayed text, so the model holds whatever tvContent
        // shows at submit time.
        mReqTalentInfoModel.setGoodAtField(((TextView) rootView.findViewById(R.id.tv_content)).getText().toString().trim());
        // Type is fixed to Enterprise for every submission from this form.
        mReqTalentInfoModel.setType("Enterprise");
        validationBeforeSubmit();
    }


    /**
     * 相机权限获取
     */
    public final void requestCameraPermission() {
        // The permission result arrives through the stream; only a grant opens the camera, with
        // request code 188 so that onActivityResult handles the photo. A refusal shows an error
        // toast and leaves the slot unchanged.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .compose(SchedulerTransformer.compose(this))
                .subscribe(granted -> {
                    if (granted) {
                        PictureSelectHelper.openCamera(this, 188);
                    } else {
                        ToastHelper.showError("相机权限未获取");
                    }
                });
    }

    /**
     * 相册权限获取
     */
    public final void requestGalleryPermission() {
        // Reading external storage is requested before the gallery opens, again with request code
        // 188; a refusal shows an error toast instead.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(SchedulerTransformer.compose(this))
                .subscribe(granted -> {
                    if (granted) {
                        PictureSelectHelper.openImageGallery(this, 188, 1);
                    } else {
                        ToastHelper.showError("相册权限未获取");
                    }
                });

    }

    /**
     * 选择拍照or相册
     */
    public final void showImageSourceDialog() {
        String[] items = {"拍一张", "相册选择"};
        // The dialog is attached to the current top activity; item 0 leads to the camera path and
        // item 1 to the gallery path, each behind its own permission request.
        DialogHelper.showChoiceDialog(ActivityUtils.getTopActivity(), items,
                new com.flyco.dialog.listener.OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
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

    public final void showInputDialog() {
        if (getActivity() != null)
            InputDialog.showInputDialog(getActivity(), new InputDialog.InputListener() {
                @Override
                public void onInput(String content) {
                    // Empty input is ignored, leaving the previously shown field and model value
                    // in place.
                    if (EmptyUtils.isNotEmpty(content)) {
                        tvContent.setText(content);
                        mReqTalentInfoModel.setGoodAtField(content);
                    }
                }
            });
    }

    public final void submitTalentInfo() {
        // The progress overlay is dismissed on both error and success; on success the hosting
        // activity is finished when still attached, ending the application flow.
        TalentBiz.submitTalentInfo(mReqTalentInfoModel, new RetrofitCallback<Integer>() {
            @Override
            public void onError(Throwable e) {
                ProgressHud.dismissProgress();
                super.onError(e);
            }

            @Override
            public void onSuccess(Integer integer) {
                super.onSuccess(integer);
                ToastHelper.showInfo("提交成功");
                ProgressHud.dismissProgress();
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    public final void validationBeforeSubmit() {
        // Checks run in a fixed order and stop at the first failure with a toast, so the user sees
        // one problem at a time: name, WeChat ID, expertise, team size, then image keys 0, 1 and
        // 2.
        if (EmptyUtils.isEmpty(mReqTalentInfoModel.getRealName())) {
            ToastHelper.showPlain("请输入企业名称!");
            return;
        }

        if (EmptyUtils.isEmpty(mReqTalentInfoModel.getWechatNo())) {
            ToastHelper.showPlain("请输入企业微信!");
            return;
        }

        if (EmptyUtils.isEmpty(mReqTalentInfoModel.getGoodAtField())) {
            ToastHelper.showPlain("请选择擅长领域!");
            return;
        }

        if (EmptyUtils.isEmpty(mReqTalentInfoModel.getTeamSize())) {
            ToastHelper.showPlain("请选择团队规模!");
            return;
        }

        if (EmptyUtils.isEmpty(needUploadValues.get(0))) {
            ToastHelper.showPlain("请选择营业执照!");
            return;
        }

        if (EmptyUtils.isEmpty(needUploadValues.get(1))) {
            ToastHelper.showPlain("请上传法人身份证正面!");
            return;
        }

        if (EmptyUtils.isEmpty(needUploadValues.get(2))) {
            ToastHelper.showPlain("请上传法人身份证反面!");
            return;
        }
        // Sensitive words are checked only after every required value is present, across the name,
        // WeChat ID and expertise field; team size is not checked.
        if (FinderUtil.hasSensitiveWords(mReqTalentInfoModel.getRealName()) || FinderUtil.hasSensitiveWords(mReqTalentInfoModel.getWechatNo()) || FinderUtil.hasSensitiveWords(mReqTalentInfoModel.getGoodAtField())) {
            ToastHelper.showInfoResource(R.string.sensitive_word_toast);
            return;
        }
        //先上传oss,待OSS回调成功后再提交
        uploadOss();
    }


    public final void uploadOss() {
        if (getActivity() != null) {
            // The progress overlay cannot be cancelled and is shown only while attached; the
            // upload callback's onFinish dismisses it.
            ProgressHud.showProgress("正在提交,请稍后!", false, getActivity());
        }
        UploadImgBiz.uploadOss(needUploadValues, new RetrofitCallback<SparseArray<String>>() {

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressHud.dismissProgress();
            }

            @Override
            public void onSuccess(SparseArray<String> stringSparseArray) {
                // Uploaded URLs come back under the same keys as the local paths: key 0 goes to
                // setLicenseUrl, key 1 to setCardPositiveUrl and key 2 to setCardBackUrl.
                // Submission starts only after this success.
                mReqTalentInfoModel.setLicenseUrl(stringSparseArray.get(0));
                mReqTalentInfoModel.setCardPositiveUrl(stringSparseArray.get(1));
                mReqTalentInfoModel.setCardBackUrl(stringSparseArray.get(2));
                submitTalentInfo();
            }
        });
    }

    public final void finishBeTalentActivity() {
        // Nothing happens when the fragment is detached or has another host; with a
        // BeTalentActivity host only applyTopPadding is called, and the activity is not finished.
        if (getActivity() != null && getActivity() instanceof BeTalentActivity) {
            BeTalentActivity beTalentActivity = (BeTalentActivity) getActivity();
            beTalentActivity.applyTopPadding();
        }
    }

}
