/*
 * Collects a feedback report: a body of up to 500 characters, one of three question types picked
 * from a grid, an optional contact field and up to five images from the camera or gallery. submit
 * checks the body, shows a progress dialog, then either posts the report at once or first uploads
 * every image; each upload reports to an ImageUploadCallback sharing one URL list, and when that
 * list is full UploadCompleteRunnable calls triggerSubmitFeedback on the UI thread. The post
 * dismisses the dialog when it finishes and goes back on success. initViews must run before
 * initContentWatcher, which uses submitButton and questionTypeAdapter.
 */
package com.mirotro.secret.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.setting.FeedbackImageAdapter;
import com.mirotro.secret.adapter.setting.FeedbackQuestionTypeAdapter;
import com.mirotro.secret.commonlibs.dao.biz.UploadImgBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.ReqFeedBackParams;
import com.mirotro.secret.commonlibs.dao.model.resp.FeedbackQuestionTypeModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureMimeType;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.listener.SimpleTextWatcher;
import feedback.ProgressHud;
import feedback.ToastHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.listener.OnOperItemClickL;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/setting/FeedbackActivity")
public class FeedbackActivity extends NetworkAwareActivity{

    private EditText contentEdit;
    private EditText contactEdit;
    private TextView submitButton;
    private FeedbackQuestionTypeAdapter questionTypeAdapter;
    private FeedbackImageAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_feedback);
        // initViews assigns contentEdit, submitButton and the adapters that the watcher and submit
        // handler use, so it has to come first.
        initViews();
        initContentWatcher();
        initData();
    }

    private void initData() {
    }

    private void initContentWatcher() {
        TextView sendTextView = findViewById(R.id.sendTextView);
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Leading and trailing spaces aren't counted, so a body of only spaces counts as 0
                // and keeps the submit button disabled.
                int charCount = s == null ? 0 : s.toString().trim().length();
                sendTextView.setText(charCount + "/500");
                // Over the limit the raw text is cut to its first 500 characters and the cursor
                // moved to the end. setText fires this watcher again with the shorter text, so
                // pasting 520 characters briefly shows 520/500, then 500/500, with no further
                // truncation.
                if( charCount > 500) {
                    contentEdit.setText(s.toString().substring(0,500));
                    contentEdit.setSelection(500);
                    ToastHelper.showInfo("字数超过限制");
                }
                // submit still checks for an empty body itself, since this only reflects the last
                // edit.
                submitButton.setEnabled(charCount > 0);
            }
        });

        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String message = "onNoDoubleClick: ---:" + questionTypeAdapter.getCheckedItem().getContent();
                submit();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initImageList() {
        RecyclerView imageList = findViewById(R.id.select_image_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(layoutManager);
        // The list scrolls horizontally, and the adapter's remove callback keeps the add button in
        // step with the image count.
        imageAdapter = new FeedbackImageAdapter();
        imageList.setAdapter(imageAdapter);

        findViewById(R.id.add_image_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showImageSourceDialog(); // 显示图片来源选择对话框
            }
        });

        imageAdapter.setListener(new FeedbackImageAdapter.OnImageRemoveListener() {
            @Override
            public void onRemove() {
                updateAddButtonVisibility(); // 当图片删除时，更新“添加图片按钮”的可见性
            }
        });
    }

    private void initQuestionTypes() {
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Three columns place the three fixed question types in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        questionTypeAdapter = new FeedbackQuestionTypeAdapter();
        recyclerView.setAdapter(questionTypeAdapter);
        List<FeedbackQuestionTypeModel> questionTypeModelList = new ArrayList<>();
        // The first type is built with its flag set to true, so one type is marked before the user
        // taps any.
        questionTypeModelList.add(new FeedbackQuestionTypeModel("内容有待改善",true));
        questionTypeModelList.add(new FeedbackQuestionTypeModel("产品体验不佳",false));
        questionTypeModelList.add(new FeedbackQuestionTypeModel("系统出现异常",false));
        questionTypeAdapter.setNewData(questionTypeModelList);
        questionTypeAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list that selectItem returns for the tapped position replaces the grid's
                // data.
                questionTypeAdapter.setNewData(questionTypeAdapter.selectItem(position));
            }
        });
    }

    private void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("");
        contentEdit = findViewById(R.id.content_editText);
        contactEdit = findViewById(R.id.phone_editText);
        submitButton = findViewById(R.id.submit_button);
        // Both adapters are created here, before initContentWatcher registers the submit listener
        // that reads questionTypeAdapter.
        initQuestionTypes();
        initImageList();
    }

    // 显示选择图片来源的对话框
    private void showImageSourceDialog() {
        String[] items = {"",""};
        final ActionSheetDialog dialog = new ActionSheetDialog(this,items,null);
        dialog.isTitleShow(false);
        dialog.show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Position 0, the first sheet entry, leads to the camera and position 1 to the
                // gallery; any other position only dismisses the dialog.
                switch (position) {
                    case 0:
                        requestCameraPermission();
                        break;
                    case 1:
                        requestStoragePermission();
                }
            }
        });
    }

    // 请求相机权限
    private void requestCameraPermission() {
        RxPermissions permissionRequester = new RxPermissions(this);
        permissionRequester.request(Manifest.permission.CAMERA)
                .compose(SchedulerTransformer.compose(this))
                .subscribe(aBoolean -> {
                    // RxPermissions emits true only when the permission is granted, so the camera
                    // opens only in that case.
                    if(aBoolean) {
                        openCamera();
                    }
                    else {
                        ToastHelper.showError("");
                    }
                });
    }

    // 请求存储权限
    private void requestStoragePermission() {
        RxPermissions permissionRequester = new RxPermissions(this);
        permissionRequester.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(SchedulerTransformer.compose(this))
                .subscribe(aBoolean -> {
                    if(aBoolean) {
                        openGallery();
                    }
                });
    }

    // 打开相机
    private void openCamera() {
        // 188 is the request code that onActivityResult matches; camera and gallery both use it,
        // so their results take the same path.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)
                .compress(true)
                .forResult(188);
    }

    // 打开相册
    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(5-imageAdapter.getData().size()) //设置选择图片的限制
                .selectionMode(2)
                .previewImage(true)
                .enableCrop(false)
                .compress(true)
                .forResult(188);
    }

    // 更新“添加图片按钮”的可见性
    private void updateAddButtonVisibility() {
        ImageView addImageView = findViewById(R.id.add_image_view);
        // The add button hides when the list holds exactly 5 images and shows otherwise, so
        // neither picker can be opened at the limit.
        if(imageAdapter.getData().size() == 5) {
            addImageView.setVisibility(View.GONE);
        }
        else {
            addImageView.setVisibility(View.VISIBLE);
        }
    }

    // 当从相册或相机获取到图片时的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves the list unchanged.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectionList = PictureSelector.obtainMultipleResult(data);
                    // addData appends, so images picked earlier stay in the list.
                    imageAdapter.addData(selectionList); // 将选中的图片添加到适配器
                    updateAddButtonVisibility(); // 更新“添加图片按钮”的可见性
                    break;
            }

        }
    }

    private void submit() {
        // This stops only a completely empty body; the disabled button already covers a body of
        // only spaces.
        if(TextUtils.isEmpty(contentEdit.getText().toString())) {
            ToastHelper.showInfo("亲，请简要描述您的问题和意见~");
            return;
        }
        // A body containing words flagged by FinderUtil is rejected before any upload starts.
        if (FinderUtil.hasSensitiveWords(contentEdit.getText().toString().trim()) ){
            ToastHelper.showInfo(ResUtil.getString(R.string.appeal_is_contain_sensitive_words));
            return;
        }
        if(!TextUtils.isEmpty(contactEdit.getText().toString().trim()) && !FinderUtil.hasSensitiveWords(contactEdit.getText().toString().trim())) {
        }
        // Shown before branching; the post's onFinish or an upload error dismisses it.
        ProgressHud.showProgress("",false);
        if (imageAdapter.getData().size() > 0) {
            // The post is deferred: submitFeedback runs later from UploadCompleteRunnable once
            // every image has a URL.
            uploadImages(imageAdapter.getData());
        } else {
            // Without images the report is posted at once with a null URL list.
            submitFeedback(null);
        }
    }


    private void uploadImages(List<LocalMedia> data) {
        // One list is shared by all callbacks of this submit; each success adds a URL, and the
        // callback that brings its size up to the image count triggers the post. URLs appear in
        // the order the uploads succeed.
        final List<String>imageUrls = new ArrayList<>();
        for(LocalMedia localMedia:data) {
            // The compressed file path is uploaded, the one produced by compress(true) in the
            // pickers.
            UploadImgBiz.uploadOss(localMedia.getCompressPath(),new ImageUploadCallback(this,imageUrls,data));
        }
    }

    // Called by UploadCompleteRunnable once every image has been uploaded
    public static void triggerSubmitFeedback(FeedbackActivity activity, List list) {
        activity.submitFeedback(list);
    }

    private void submitFeedback(List<String> imageUrls) {
        // Body, checked type and contact are read at send time, so edits made while images upload
        // are included.
        ApiHelper.post().getSubmitFeedBack(new ReqFeedBackParams(contentEdit.getText().toString(),
                        questionTypeAdapter.getCheckedItem().getContent(),
                        contactEdit.getText().toString(),imageUrls))
                        .compose(SchedulerTransformer.transformer(this))
                        .subscribe(new RetrofitCallback<Object>() {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Closes the progress dialog opened in submit.
                                ProgressHud.dismissProgress();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                                ToastHelper.showSuccess("");
                                // Success leaves the screen by going back.
                                onBackPressed();
                            }
                        });

    }


}
