/*
 * Walks a newly signed-in user through filling in a profile (avatar, nickname, gender, birthday
 * and signature), then saves it to the server and opens the main home screen. The avatar flow runs
 * in four steps: tapping the avatar asks for storage permission, a gallery picker opens with a
 * circular crop under request code 188, onActivityResult receives the picked image, and
 * uploadAvatarFile sends it and keeps the returned URL in avatarUrl. The submit button stays
 * disabled until refreshSubmitState finds a nickname, an uploaded avatarUrl, birthday text and
 * genderLocked all present. On submit, the profile is posted and the user's own record is
 * re-fetched; the app moves on only if that record now has a gender.
 */
package com.mirotro.secret.activity.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.UploadImgBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserBaseInfoModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureMimeType;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.tools.PictureFileUtils;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.base.AppRouter;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import feedback.ProgressHud;
import feedback.ToastHelper;

@Deprecated
@Route(path = "/app/login/LoginEditUserInFoActivity")
public class LoginEditUserInFoActivity extends NetworkAwareActivity {
    public static final String TAG = LoginEditUserInFoActivity.class.getSimpleName();

    /**
     * Set to true or false by the gender buttons and sent as "Male" or "Female". Through the
     * button, submit cannot run before a gender has been tapped, so the default false is not sent
     * unless the user chose it.
     */
    public boolean male;
    /**
     * Holds the URL returned by a successful avatar upload. It stays null until then, and while it
     * is empty refreshSubmitState keeps submit disabled.
     */
    public String avatarUrl;
    /**
     * Also one of the conditions for enabling submit in refreshSubmitState. Nothing sets it back
     * to false, so the notice dialog shows at most once per activity instance.
     */
    public boolean genderLocked;//性别提示是否已显示


    /**
     * The view fields are assigned in bindViews and are null until it runs.
     */
    public CircleImageView avatarView;
    public EditText nicknameInput;
    public ImageButton maleButton;
    public ImageButton femaleButton;
    public Button birthdayView;
    public EditText signatureInput;
    public TextView submitButton;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 188 must match the request code passed to forResult in openGallery.
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String path = selectList.get(0).getCompressPath();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadAvatarFile(path);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_login_edituserinfo);
        bindViews();
        bindListeners();
        initData();
    }


    public final void initData() {
    }


    /**
     * Opens the picker for one image only, cropped 1:1 under a circular dimmed layer and
     * compressed. The result comes back through onActivityResult with code 188.
     */
    public final void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .withAspectRatio(1, 1)
                .compress(true)
                .enableCrop(true)// 是否裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .rotateEnabled(false)
                .circleDimmedLayer(true)//是否圆形裁剪
                .scaleEnabled(true)
                .freeStyleCropEnabled(false) //是否可拖动裁剪框(固定)
                .isDragFrame(true)
                .previewImage(true)
                .forResult(188);
    }

    @SuppressWarnings("ConstantConditions")
    public final void requestStoragePermission() {
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(SchedulerTransformer.compose(this))
                .subscribe(granted -> {
                    if (granted) {
                        openGallery();
                    }
                });
    }

    /**
     * Limits the birthday to ages 18 through 70, measured from today. If the current year is N,
     * the range runs from year N-70 to year N-18, both on today's month and day. The wheel starts
     * on the latest allowed date, N-18.
     */
    public final void showBirthdayPicker() {
        // TimeUtils returns the current year, month and day as strings, so each one is parsed to
        // an int before the arithmetic.
        int minYear = Integer.valueOf(TimeUtils.getCurrentYear()) - 70;
        int maxYear = Integer.valueOf(TimeUtils.getCurrentYear()) - 18;
        int currentMonth = Integer.valueOf(TimeUtils.getCurrentMonth());
        int currentDay = Integer.valueOf(TimeUtils.getCurrentDay());

        DatePicker datePicker = new DatePicker(LoginEditUserInFoActivity.this);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setUseWeight(true);
        datePicker.setTopPadding(ConvertUtils.toPx(LoginEditUserInFoActivity.this, 10.0F));
        datePicker.setRangeStart(minYear, currentMonth, currentDay);
        datePicker.setSelectedItem(maxYear, currentMonth, currentDay);
        datePicker.setRangeEnd(maxYear, currentMonth, currentDay);
        // Stops the wheels from wrapping around, so scrolling stops at the range ends.
        datePicker.setCycleDisable(true);
        WheelView.DividerConfig wheelStyle = new WheelView.DividerConfig();
        wheelStyle.setColor(ResUtil.getColor(R.color.c_cccccc));
        wheelStyle.setRatio(1.0F);
        datePicker.setDividerConfig(wheelStyle);
        datePicker.setTitleTextSize(14);
        datePicker.setTitleTextColor(ResUtil.getColor(R.color.c_cccccc));
        datePicker.setSubmitText("完成");
        datePicker.setSubmitTextSize(14);
        datePicker.setSubmitTextColor(ResUtil.getColor(R.color.c_157efb));
        datePicker.setTopBackgroundColor(ResUtil.getColor(R.color.transparent_f6f6f6_90));
        datePicker.setTopHeight(42);
        datePicker.setDividerVisible(false);
        datePicker.setLabelTextColor(ResUtil.getColor(com.just.agentweb.download.R.color.black));
        datePicker.setDividerColor(ResUtil.getColor(com.just.agentweb.download.R.color.black));
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picked parts with hyphens. This text becomes the button label, and
                // submitProfile later reads it back as the birthday it sends.
                String birthday = year + "-" + month + "-" + day;
                setBirthdayText(birthday);
            }
        });
        datePicker.show();
    }

    /**
     * Runs only on the first gender tap. It sets genderLocked and shows a one-button notice that
     * gender cannot be changed later. Pressing the button dismisses the notice and opens the
     * birthday picker. Later taps still change male and the icons, but show no dialog.
     */
    public final void showGenderLockedDialog() {
        if (!genderLocked) {
            genderLocked = true;
            // The dialog is built on whichever activity is currently on top, not on this instance.
            NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
            dialog.content("性别设置后不能修改");
            dialog.btnText(new String[]{"知道了"});
            dialog.show();
            dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                    showBirthdayPicker();
                }
            }});
        }
    }


    /**
     * Every click handler here is debounced, so rapid repeated taps do not open several pickers or
     * send several submits.
     */
    public final void bindListeners() {
        avatarView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                requestStoragePermission();
            }
        });

        // Sets the gender before calling applyGenderIcons, so the icons always match the value
        // that will be submitted.
        maleButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                male = true;
                applyGenderIcons(male);
                showGenderLockedDialog();
            }
        });

        femaleButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                male = false;
                applyGenderIcons(male);
                showGenderLockedDialog();
            }
        });

        birthdayView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showBirthdayPicker();
            }
        });

        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submitProfile();
            }
        });


        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the submit conditions on every nickname edit, so clearing the name
                // disables submit right away.
                refreshSubmitState();

                Editable editable = nicknameInput.getText();
                int len = editable.length();
                // Caps the nickname at 20 characters. Pasting 23 characters, for example, shows a
                // toast and keeps the first 20. The setText call fires this watcher again, now
                // with length 20, so the cap is not applied twice.
                if (len > 20) {
                    ToastHelper.showPlain("超过字数上限");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String text = editable.toString();
                    String newStr = text.substring(0, 20);
                    nicknameInput.setText(newStr);
                    editable = nicknameInput.getText();

                    int newLen = editable.length();
                    // The cursor position taken before truncation may lie past the new end, for
                    // example 23 against 20. It is clamped so setSelection stays in range.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        signatureInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same truncation as the nickname, with a cap of 40. Submit state is not
                // refreshed here, because the signature is not required to enable submit.
                Editable editable = signatureInput.getText();
                int len = editable.length();
                if (len > 40) {
                    ToastHelper.showPlain("超过字数上限");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String text = editable.toString();
                    String newStr = text.substring(0, 40);
                    signatureInput.setText(newStr);
                    editable = signatureInput.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Both texts are checked for sensitive words after trimming, but the untrimmed text is what
     * gets sent. When the post succeeds, the own-user query confirms the save. Navigation to home
     * happens only in that query's success branch.
     */
    public final void submitProfile() {
        String nickName = nicknameInput.getText().toString();
        if (FinderUtil.hasSensitiveWords(nickName.trim())) {
            ToastHelper.showInfoResource(R.string.content_have_sensitive_words);
            return;
        }

        String birthday = birthdayView.getText().toString();
        String avatarUrl = this.avatarUrl;
        // Maps the boolean to the "Male" or "Female" string the request model carries.
        String gender = male ? "Male" : "Female";
        String signantue = signatureInput.getText().toString();

        if (FinderUtil.hasSensitiveWords(signantue.trim())) {
            ToastHelper.showInfoResource(R.string.content_have_sensitive_words);
            return;
        }

        // Shows the progress indicator before the request. It is dismissed only in the branches of
        // the nested user query.
        ProgressHud.showProgress(false);
        ReqUserBaseInfoModel reqModel = new ReqUserBaseInfoModel(nickName, avatarUrl, gender, birthday, signantue);
        ApiHelper.post()
                .editUserBaseInfo(reqModel)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                            }

                            @Override
                            public void onSuccess(UserModel userModel) {
                                super.onSuccess(userModel);
                                // A non-empty gender on the re-fetched user counts as a completed
                                // profile. An empty one shows a network-failure toast and leaves
                                // the user on this screen.
                                if (!TextUtils.isEmpty(userModel.getGender())) {
                                    ProgressHud.dismissProgress();
                                    //资料补全完成后
                                    AppRouter.openMainHome();
                                } else {
                                    ProgressHud.dismissProgress();
                                    ToastHelper.showError("网络异常，提交失败，请重试！");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Called from the date picker. It updates the label, re-evaluates submit now that the birthday
     * may have filled the last gap, and moves focus to the signature field.
     */
    public final void setBirthdayText(String birthday) {
        birthdayView.setText(birthday);
        refreshSubmitState();
        signatureInput.requestFocus();
    }


    public final void refreshSubmitState() {
        String name = nicknameInput.getText().toString();
        String birthday = birthdayView.getText().toString();
        // Submit is enabled only when the nickname, avatarUrl and birthday are all non-empty and a
        // gender has been tapped at least once. Failing any one of these disables it.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(birthday) || !genderLocked) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Shows progress for the upload. On failure, it shows the server's message, or a fallback when
     * the message is empty. On success, it stores and displays the returned URL, re-checks submit,
     * and clears the picture selector's cache directory of cropped and compressed files.
     */
    public final void uploadAvatarFile(String filePath) {
        ProgressHud.showProgress(false);
        UploadImgBiz.uploadAvatar(filePath, new RetrofitCallback<String>() {
            @Override
            public void onError(String msg) {
                ProgressHud.dismissProgress();
                if (EmptyUtils.isNotEmpty(msg)) {
                    ToastHelper.showError(msg);
                } else {
                    ToastHelper.showError("上传头像失败，请重新选择头像");
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                avatarUrl = s;
                GlideManger.loadAvatar(avatarView, avatarUrl);
                refreshSubmitState();
                ProgressHud.dismissProgress();
                PictureFileUtils.deleteCacheDirFile(LoginEditUserInFoActivity.this);
            }
        });
    }

    /**
     * Gives one button the selected drawable and the other the unselected one, so exactly one
     * appears chosen.
     */
    public final void applyGenderIcons(boolean male) {
        if (male) {
            maleButton.setImageDrawable(getDrawable(R.mipmap.login_gender_selected));
            femaleButton.setImageDrawable(getDrawable(R.mipmap.login_gender_unselected));
        } else {
            femaleButton.setImageDrawable(getDrawable(R.mipmap.login_gender_selected));
            maleButton.setImageDrawable(getDrawable(R.mipmap.login_gender_unselected));
        }
    }


    public final void bindViews() {
        avatarView = findViewById(R.id.userInfoAvatar);
        nicknameInput = findViewById(R.id.userNickname);
        maleButton = findViewById(R.id.userSexMale);
        femaleButton = findViewById(R.id.userSexWoman);
        birthdayView = findViewById(R.id.userBirthday);
        signatureInput = findViewById(R.id.userSignature);
        submitButton = findViewById(R.id.mBtnSubmit);
        // Disabled from the start. Only refreshSubmitState turns it on.
        submitButton.setEnabled(false);

    }
}
