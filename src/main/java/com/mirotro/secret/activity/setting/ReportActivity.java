/*
 * Builds a report screen for a post, user, course or group, where the routed reportInfo decides
 * the title, the target summary and which reasons are listed. The user picks one reason, types a
 * description and may attach up to three images; the submit button is enabled only when a reason
 * and text are both present. On submit, text with sensitive words is rejected first, then each
 * image is uploaded and the report is posted once every upload has returned a URL. The form keeps
 * no separate model: its state is the checked reason views, the EditText, and image tags that hold
 * file paths. The edited flag makes back navigation ask for confirmation.
 */
package com.mirotro.secret.activity.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.utils.DensityUtil;
import com.mirotro.secret.commonlibs.dao.biz.UploadImgBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.req.action.ReqReportParams;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.OtherUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TextUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureMimeType;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.common.SettingsManager;
import app.base.NetworkAwareActivity;
import app.listener.SimpleTextWatcher;
import feedback.ProgressHud;
import feedback.ToastHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/setting/ReportActivity")
public class ReportActivity extends NetworkAwareActivity {

    /**
     * Filled from the "reportInfo" intent extra by the generated injector; initViews dereferences
     * it, so it must be set before onCreate reaches initViews.
     */
    @Autowired
    public ReportParamModel reportInfo;

    /**
     * Set by reason taps, text changes and image picks, but not by deleting an image;
     * onBackPressed reads it to decide whether to confirm leaving.
     */
    public boolean edited; // 页面是否被编辑


    public FlexboxLayout reasonLayout;
    public EditText contentEditText;

    /**
     * Copied from reportInfo in initViews; initTitle, bindTargetInfo and initReasons all branch on
     * it, so it has to be set before they run.
     */
    public String source = "";

    public LinearLayout imageContainer;
    /**
     * addImage removes this tile, and updateAddButton adds a fresh one back only while fewer than
     * three images remain, which is how the form caps itself at three.
     */
    public View addImageButton;
    public TextView submitButton;



    /**
     * description 根据是否选中举报原因及是否填写内容更新提交按钮状态
     */
    public final void updateSubmitEnabled() {

        // Example: a checked reason with an empty text box leaves the button disabled, and so does
        // text with no reason checked.
        boolean hasReason = false;
        boolean hasContent = false;
        for (int i = 0; i < reasonLayout.getChildCount(); i++) {
            CheckedTextView reasonTv = reasonLayout.getChildAt(i).findViewById(R.id.tv_report_item);
            if (reasonTv.isChecked()) {
                hasReason = true;
                break;
            }
        }

        if (contentEditText.getText().length() != 0) {
            hasContent = true;
        }

        submitButton.setEnabled(hasReason && hasContent);
    }

    /**
     * description 初始化举报原因
     */
    public final void initReasons() {

        reasonLayout = findViewById(R.id.flex_box_report_reason_container);

        //渲染出来
        for (String reason : SettingsManager.getReportReasons(source)) {
            // Each reason becomes one inflated item, and the text of its CheckedTextView is later
            // sent as the report category.
            View reasonItem = getLayoutInflater().inflate(R.layout.item_report_reason, null, false);
            CheckedTextView reasonTv = reasonItem.findViewById(R.id.tv_report_item);
            reasonTv.setOnClickListener((view) -> {
                // The net effect is single choice: this toggle is undone when every item is
                // cleared, and then this one is checked again, so tapping an already checked
                // reason keeps it checked.
                reasonTv.setChecked(!reasonTv.isChecked());
                clearReasonSelection();
                reasonTv.setChecked(true);
                updateSubmitEnabled();
                edited = true;
            });
            reasonTv.setText(reason);
            reasonLayout.addView(reasonItem);
        }
    }

    /**
     * description 清除选择原因
     */
    public final void clearReasonSelection() {
        for (int i = 0; i < reasonLayout.getChildCount(); i++) {
            CheckedTextView reasonTv = reasonLayout.getChildAt(i).findViewById(R.id.tv_report_item);
            reasonTv.setChecked(false);
        }

    }

    /**
     * description 渲染标题
     */
    public final void initTitle() {

        TextView title = findViewById(R.id.tv_report_title);
        View view_line = findViewById(R.id.layout_line_tiezi);
        String reportTitle = "";
        // An unknown source falls through with an empty title and leaves the divider as the layout
        // set it; "Post" and "Course" show the divider, while "User" and "ImGroup" hide it.
        switch (source) {
            case "Post":
                reportTitle = getString(R.string.report_title_tiezi);
                view_line.setVisibility(View.VISIBLE);
                break;
            case "User":
                reportTitle = getString(R.string.report_title_yonghu);
                view_line.setVisibility(View.GONE);
                break;
            case "Course":
                reportTitle = getString(R.string.report_title_kecheng);
                view_line.setVisibility(View.VISIBLE);
                break;
            case "ImGroup":
                reportTitle = getString(R.string.report_title_group);
                view_line.setVisibility(View.GONE);
                break;
        }
        title.setText(reportTitle);
    }

    /**
     * description 渲染要举报的信息
     */
    public final void bindTargetInfo() {
        // Requires reportInfo to carry a target user; the name and content go through judgeNull
        // before they are displayed.
        UserModel userModel = reportInfo.getTargetUserModel();
        String avatar = userModel.getAvatarUrl();
        String name = userModel.getNickname();
        String content = reportInfo.getTargetContent();
        ImageView avatarIv = findViewById(R.id.iv_report_avatar);
        TextView nameTv = findViewById(R.id.tv_report_nickname);
        TextView contentTv = findViewById(R.id.tv_report_name);
        View view_bottom_parent = findViewById(R.id.view_bottom_parent);

        GlideManger.loadAvatar(avatarIv, avatar);
        // Each badge flag is true if either the boolean getter or the string field is "Yes"; for
        // example, isVip() false with vIsVip "Yes" still passes true.
        OtherUtil.setTvIvTag(nameTv, TextUtils.judgeNull(name), userModel.isVip() || "Yes".equals(userModel.vIsVip),
                userModel.isDaren() || "Yes".equals(userModel.vIsDaren));
        contentTv.setText(TextUtils.judgeNull(content));

        if ("Post".equals(source)) {
            view_bottom_parent.setVisibility(View.VISIBLE);
        } else {
            view_bottom_parent.setVisibility(View.GONE);
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        immersionBarInit();
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(getTitle().toString());

        // Must precede the init calls below, since initTitle, bindTargetInfo and initReasons all
        // read source.
        source = reportInfo.getReportSource();

        initTitle(); // 渲染标题
        bindTargetInfo(); // 渲染被举报对象信息

        initReasons(); // 渲染举报原因

        initContentInput(); // 渲染举报内容输入

        // imageContainer has to be assigned before addAddButton puts the first tile into it.
        imageContainer = findViewById(R.id.ll_report_add_upload);
        addAddButton();

        // The listeners registered above call updateSubmitEnabled, which uses submitButton; it is
        // assigned here, before any user input can fire them.
        submitButton = findViewById(R.id.tv_report_submit);
        submitButton.setOnClickListener((view) -> {

            onSubmitClick();

        });


    }

    /**
     * description 提交按钮点击
     */
    public final void onSubmitClick() {
        String content = contentEditText.getText().toString();
        // Sensitive text stops submission before any upload starts.
        if (FinderUtil.hasSensitiveWords(content)) {
            ToastHelper.showInfoResource(R.string.sensitive_word_exist);
            return;
        }

        ArrayList<String> imagePaths = getSelectedImagePaths();
        // With images, submission waits for the uploads; without them, the report goes out at once
        // with no image list.
        if (imagePaths.size() > 0) {
            uploadImages(imagePaths);
        } else {
            submitReport(null);
        }


    }


    @SuppressLint("ClickableViewAccessibility")
    public final void initContentInput() {
        contentEditText = findViewById(R.id.edit_report_content);
        // While the text can scroll, the parent is asked not to intercept the gesture, so a drag
        // scrolls the EditText instead of the page; ACTION_UP lets the parent intercept again.
        contentEditText.setOnTouchListener((view, motionEvent) -> {
            if (canScrollText(contentEditText)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the touch
            // itself.
            return false;
        });

        TextView contentLimitTv = findViewById(R.id.tv_report_content_limit);
        // The counter starts at zero and is refreshed with the current length on every change.
        contentLimitTv.setText(getString(R.string.et_count, 0));
        contentEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contentLimitTv.setText(getString(R.string.et_count, s.length()));
                updateSubmitEnabled();
                edited = true;
            }
        });
    }

    // 内容超出输入框可见高度时，判断是否还能在垂直方向滚动
    public final boolean canScrollText(EditText editText) {
        int offset = editText.getScrollY();
        Layout layout = editText.getLayout();
        // Example: text laid out 500 px high in a 300 px box with 20 px top and bottom padding
        // gives 500 - 260 = 240.
        int scrollRange = layout.getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // True when scrolled down at all or not yet at the bottom: with a range of 240, offset 0
        // gives true; text shorter than the box makes the range negative, so offset 0 gives false.
        return offset > 0 || offset < scrollRange - 1;
    }

    public final void addImage(String imagePath) {
        // Removing the add tile first lets updateAddButton decide afresh whether a tile belongs
        // after the new image.
        imageContainer.removeView(addImageButton);
        View imageContainerItem = View.inflate(this, R.layout.item_report_image, null);
        ImageView imageView =  imageContainerItem.findViewById(R.id.iv_report_img);
        View imageDeleteBtn = imageContainerItem.findViewById(R.id.iv_report_delete);
        // Deleting an image can bring the add tile back, for example when three images drop to
        // two.
        imageDeleteBtn.setOnClickListener((view) -> {
            imageContainer.removeView(imageContainerItem);
            updateAddButton();
        });

        loadThumbnail(imageView, imagePath);
        // Inserting at index 0 keeps thumbnails ahead of the add tile, newest first.
        imageContainer.addView(imageContainerItem, 0);
        updateAddButton();
    }

    public final void updateAddButton() {
        // Three or more children means either three images or two images plus the tile, and in
        // both cases no tile is added.
        int imageCount = imageContainer.getChildCount();
        if (imageCount < 3) {
            // 检测是否拥有添加按钮
            for (int i = 0; i < imageCount; i++) {
                ImageView image = imageContainer.getChildAt(i).findViewById(R.id.iv_report_img);
                Object tag = image.getTag();
                // The add tile is recognised by the "add" tag that addAddButton sets.
                if (tag != null && tag.equals("add")) {
                    return;
                }
            }
            addAddButton();
        }
    }

    public final void addAddButton() {

        // A fresh tile is inflated each time and overwrites the field, so addImage only ever
        // removes the latest one.
        addImageButton = View.inflate(this, R.layout.item_report_button, null);
        ImageView btnImageView = addImageButton.findViewById(R.id.iv_report_img);
        btnImageView.setTag("add");
        addImageButton.setOnClickListener((view) -> {
            checkPermissionAndPick();
        });
        imageContainer.addView(addImageButton);
    }

    public final void loadThumbnail(ImageView imageView, String imagePath) {
        // The tag is cleared before loading and then set to the path; getSelectedImagePaths reads
        // it back as the upload source.
        imageView.setTag(null);
        // Images are decoded at a 78 dp square, converted to pixels, and center-cropped to fill
        // the tile.
        int imageSize = DensityUtil.dip2px(this, 78.0F);
        RequestOptions options = new RequestOptions()
                .override(imageSize)
                .centerCrop();
        Glide.with(this)
                .load(imagePath)
                .apply(options)
                .into(imageView);
        imageView.setTag(imagePath);
    }

    @SuppressLint("CheckResult")
    public final void checkPermissionAndPick() {
        // Read-storage permission is requested on every tile tap, and only a grant opens the
        // picker.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(SchedulerTransformer.compose(this))
                .subscribe(granted -> {
                    if (granted) {
                        pickImages();
                    } else {
                        ToastHelper.showError("不能读取相册");

                    }
                });
    }

    public final void pickImages() {
        // The remaining slots assume the add tile counts as one child: 0 images gives 4 - 1 = 3,
        // and 2 images gives 4 - 3 = 1.
        int maxCount = 4 - imageContainer.getChildCount();
        // Compression is on because onActivityResult reads each pick's compressed path; the
        // request code here must match the one checked there.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(maxCount)
                .selectionMode(2)
                .previewImage(true)
                .enableCrop(false)
                .compress(true)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : localMediaList) {
                addImage(localMedia.getCompressPath());
                edited = true;
            }
        }
    }

    public final ArrayList<String> getSelectedImagePaths() {
        ArrayList<String> imagePaths = new ArrayList<>();
        // Null tags and the add tile are skipped, so the list holds only image paths, in container
        // order.
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            ImageView imageView = imageContainer.getChildAt(i).findViewById(R.id.iv_report_img);
            String imagePath = (String) imageView.getTag();
            if (imagePath != null && !imagePath.equals("add")) {
                imagePaths.add(imagePath);
            }
        }
        return imagePaths;
    }

    public final void uploadImages(List<String> imagePaths) {
        ProgressHud.showProgress(false);
        List<String> imgUrlList = new ArrayList<>();
        for (String imagePath : imagePaths) {
            // One upload starts per path, and every callback appends to the same imgUrlList.
            UploadImgBiz.uploadOss(imagePath, new RetrofitCallback<String>(){

                @Override
                public void onError(String msg) {
                    // A failure hides the progress and shows the message; the collected count then
                    // never reaches the total, so no report is sent.
                    ThreadUtils.runOnUiThread(()->{
                        ProgressHud.dismissProgress();
                        ToastHelper.showError(msg);
                    });
                }

                @Override
                public void onSuccess(String url) {
                    super.onSuccess(url);
                    // URLs are added in callback order, which may differ from the order of
                    // imagePaths.
                    imgUrlList.add(url);
                    // 上传完毕后，切换回主线程
                    if (imgUrlList.size() == imagePaths.size()) {
                        // The report is submitted only when the last URL brings the count up to
                        // the number of paths, for example on the third success out of three.
                        ThreadUtils.runOnUiThread(() -> {
                            submitReport(imgUrlList);
                        });
                    }
                }
            });
        }
    }

    public final void submitReport(List<String> imgUrlList) {
        // Progress is shown again here because the no-image path reaches this method without going
        // through uploadImages.
        ProgressHud.showProgress(false);
        ReqReportParams reqReportParams = new ReqReportParams();
        reqReportParams.setFromModule(reportInfo.getFromModule());
        reqReportParams.setCategory(getSelectedCategory());
        reqReportParams.setReportSource(reportInfo.getReportSource());
        reqReportParams.setSourceId(reportInfo.getTargetId());
        reqReportParams.setContent(contentEditText.getText().toString());
        // Image URLs are attached only when the list is non-empty; a direct submit passes null and
        // sends none.
        if (EmptyUtils.isNotEmpty(imgUrlList)) {
            reqReportParams.setImgs(imgUrlList);
        }
        ApiHelper.post()
                .report(reqReportParams)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    public void onFinish() {
                        ProgressHud.dismissProgress();
                    }

                    @Override
                    public void onSuccess(Object report) {
                        super.onSuccess(report);

                        ToastHelper.showInfoResource(R.string.submit_success);
                        // finish does not go through onBackPressed, so no confirm dialog appears
                        // after a successful report.
                        ReportActivity.this.finish();
                    }
                });
    }

    public final String getSelectedCategory() {
        // Returns the first checked reason's text, or "" if none is checked; because the reasons
        // are single choice, at most one can be checked.
        for (int i = 0; i < reasonLayout.getChildCount(); i++) {
            CheckedTextView reasonTv = reasonLayout.getChildAt(i).findViewById(R.id.tv_report_item);
            if (reasonTv.isChecked()) {
                return reasonTv.getText().toString();
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // Unsaved input raises a confirm dialog; otherwise back behaves normally.
        if (edited) {
            NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
            dialog.content(getString(R.string.report_back_hint))
                    .isTitleShow(false)
                    .btnText(getString(com.tencent.qcloud.tim.uikit.R.string.cancel), getString(R.string.confirm));
            dialog.show();

            // The handlers follow btnText order: the first (cancel) only closes the dialog, and
            // the second closes it and finishes the activity.
            dialog.setOnBtnClickL(new OnBtnClickL[]{dialog::dismiss, () -> {
                dialog.dismiss();
                finish();
            }});
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up any views.
        setContentView(R.layout.activity_report);
        initViews();
    }
}
