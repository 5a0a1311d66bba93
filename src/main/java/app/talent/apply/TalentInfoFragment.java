/*
 * Collects a personal talent application: real name, WeChat ID, a good-at field, and photos of the
 * front and back of an ID card. A tap on the next button reads the inputs into the shared request
 * model and validates them in a fixed order. If every check passes, the two photos are uploaded,
 * the returned URLs are set on the model, the model is submitted, and the host activity is
 * finished. Photo picking goes through a camera-or-album choice, a runtime permission request and
 * onActivityResult, and setSelectedSide decides which slot, 0 for front or 1 for back, the picture
 * fills.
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

import androidx.fragment.app.FragmentActivity;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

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
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.base.AppRouter;
import app.dialog.InputDialog;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.viewer.DialogHelper;
import app.ui.OptionPickerHelper;
import app.ui.PictureSelectHelper;
import feedback.ProgressHud;
import feedback.ToastHelper;
import cn.qqtheme.framework.picker.OptionPicker;

import java.util.List;

/**
 * @Description 个人达人申请
 */
public class TalentInfoFragment extends LazyFragment {

    public ImageView frontImageView;
    public TextView  goodAtTextView;
    public ImageView backImageView;


    /**
     * Stays null until the first config fetch succeeds, and showGoodAtPicker treats null as the
     * signal to fetch. onDestroyView resets it, so a recreated view fetches again.
     */
    public List<String>                     goodAtOptions;
    /**
     * Keyed by side: 0 holds the front photo's compressed path and 1 holds the back's.
     * validateForm requires both keys, and the upload is expected to return URLs under the same
     * keys.
     */
    public android.util.SparseArray<String> photoPaths;
    /**
     * Filled by readInputs and by the upload callback. It is recreated in onViewCreated and
     * released in onDestroyView.
     */
    public ReqTalentInfoModel               talentInfo;

    /**
     * After setSelectedSide at most one of these is true, and onActivityResult uses them to route
     * a picked image to the front or back slot.
     */
    public boolean frontSelected;
    public boolean backSelected;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(null);
        frontImageView = view.findViewById(R.id.iv_card_front);
        goodAtTextView = view.findViewById(R.id.tv_good_at);
        backImageView = view.findViewById(R.id.iv_card_back);

        // A fresh model and path map for each view, so a recreated view starts with no photos and
        // no field values.
        talentInfo = new ReqTalentInfoModel();
        photoPaths = new SparseArray<>();

        bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the current photos and side flags unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 188: request code used for both camera and album
                case 188:
                    // Only the first result is used. Its compressed path, not the original, is
                    // both displayed and later uploaded.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory
                        .create(getResources(), images.get(0).getCompressPath());
                    // The 10 dp radius is converted to pixels for the current screen density.
                    roundedDrawable.setCornerRadius(SizeUtils.dp2px(10));
                    roundedDrawable.setDither(true);
                    roundedDrawable.setAntiAlias(true);
                    // The same drawable goes to whichever side setSelectedSide chose. That side's
                    // check button is marked selected, and its path replaces any earlier pick
                    // stored under the same key.
                    if (frontSelected) {
                        frontImageView.setImageDrawable(roundedDrawable);
                        rootView.findViewById(R.id.ib_check_front).setSelected(true);
                        photoPaths.put(0, images.get(0).getCompressPath());
                    }

                    if (backSelected) {
                        backImageView.setImageDrawable(roundedDrawable);
                        rootView.findViewById(R.id.ib_check_back).setSelected(true);
                        photoPaths.put(1, images.get(0).getCompressPath());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the list empties the list object the config call returned before the reference
        // is dropped.
        talentInfo = null;
        if (goodAtOptions != null) {
            goodAtOptions.clear();
        }

        goodAtOptions = null;
    }

    /**
     * 展示选择照片的相机或相册
     */
    public final void showPhotoSourceDialog() {
        String[] items = new String[] { "拍一张", "相册选择" };
        // Position 0 takes a photo with the camera and position 1 picks from the album, and the
        // handler maps each position to its permission request.
        DialogHelper.showChoiceDialog(ActivityUtils.getTopActivity(), items, new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        requestCameraPermission();
                        break;
                    case 1:
                        requestAlbumPermission();
                        break;
                }
            }
        });
    }

    /**
     * Unlike a picked option, typed text is written to the model at once. Empty input leaves both
     * the view and the model unchanged.
     */
    public final void inputGoodAtField() {
        if (getActivity() != null) {
            InputDialog.showInputDialog(getActivity(), new InputDialog.InputListener() {
                @Override
                public void onInput(String input) {
                    if (EmptyUtils.isNotEmpty(input)) {
                        getGoodAtTextView().setText(input);
                        getTalentInfo().setGoodAtField(input);
                    }
                }
            });
        }
    }

    public final void goBackToTalentActivity() {
        // Acts only when hosted by BeTalentActivity, calling its applyTopPadding. In any other
        // host it does nothing.
        if (getActivity() != null && getActivity() instanceof BeTalentActivity) {
            ((BeTalentActivity) getActivity()).applyTopPadding();
        }
    }

    /**
     * Last step of the chain, reached from the upload callback once both card URLs are set. On
     * success it shows a toast, hides the progress indicator and finishes the host activity.
     */
    public final void submitTalentInfo() {
        TalentBiz.submitTalentInfo(talentInfo, new RetrofitCallback<Integer>() {
            @Override
            public void onSuccess(Integer record) {
                super.onSuccess(record);
                ToastHelper.showInfo("提交成功");
                ProgressHud.dismissProgress();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talent_info;
    }

    /**
     * 0 selects the front and 1 the back. Any other value clears both flags, so the next photo
     * result is not placed anywhere.
     */
    public final void setSelectedSide(int side) {
        frontSelected = side == 0;
        backSelected = side == 1;
    }

    /**
     * Stops at the first failure and shows a single toast. The order is name, WeChat ID, good-at
     * field, front photo, back photo, then sensitive words. For example, a filled name with an
     * empty WeChat ID shows only the WeChat prompt, and nothing is uploaded.
     */
    public final void validateForm() {
        if (EmptyUtils.isEmpty(talentInfo.getRealName())) {
            ToastHelper.showPlain("请输入姓名!");
            return;
        }

        if (EmptyUtils.isEmpty(talentInfo.getWechatNo())) {
            ToastHelper.showPlain("请输入微信号!");
            return;
        }

        if (EmptyUtils.isEmpty(talentInfo.getGoodAtField())) {
            ToastHelper.showPlain("请选择擅长领域!");
            return;
        }

        // Key 0 is filled only by a front-side result in onActivityResult, and key 1 only by a
        // back-side result.
        if (EmptyUtils.isEmpty(photoPaths.get(0))) {
            ToastHelper.showPlain("请选择身份证正面!");
            return;
        }

        if (EmptyUtils.isEmpty(photoPaths.get(1))) {
            ToastHelper.showPlain("请选择身份证反面!");
            return;
        }
        // Runs only once all five values are present. A hit in any of the three text fields blocks
        // the upload and shows one generic message.
        if (FinderUtil.hasSensitiveWords(talentInfo.getRealName()) ||
            FinderUtil.hasSensitiveWords(talentInfo.getWechatNo()) ||
            FinderUtil.hasSensitiveWords(talentInfo.getGoodAtField())) {
            ToastHelper.showInfoResource(R.string.action_operation_sensitive_info);
        } else {
            uploadPhotosAndSubmit();
        }

    }

    public final void uploadPhotosAndSubmit() {
        if (getActivity() != null) {
            // The progress indicator is shown only when an activity is attached, and the upload
            // callback's onFinish dismisses it.
            ProgressHud.showProgress("正在提交,请稍后!", false, getActivity());
        }
        UploadImgBiz.uploadOss(photoPaths, new RetrofitCallback<SparseArray<String>>() {
            @Override
            public void onSuccess(SparseArray<String> urls) {
                super.onSuccess(urls);
                // URLs are read under the same keys as photoPaths, 0 for front and 1 for back.
                getTalentInfo().setCardPositiveUrl(urls.get(0));
                getTalentInfo().setCardBackUrl(urls.get(1));
                submitTalentInfo();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressHud.dismissProgress();
            }
        });
    }

    /**
     * Private accessors used by the anonymous callbacks to reach the fragment's fields.
     */
    private TextView getGoodAtTextView() {
        return goodAtTextView;
    }

    private ReqTalentInfoModel getTalentInfo() {
        return talentInfo;
    }

    /**
     * Both card buttons set the side before opening the source dialog, because the later
     * onActivityResult reads that side to place the photo.
     */
    public final void bindListeners() {
        rootView.findViewById(R.id.tv_goto_next).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                readInputs();
            }
        });

        rootView.findViewById(R.id.iv_good_at).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showGoodAtPicker();
            }
        });

        rootView.findViewById(R.id.ib_check_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                setSelectedSide(1);
                showPhotoSourceDialog();
            }
        });

        rootView.findViewById(R.id.ib_check_front).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                setSelectedSide(0);
                showPhotoSourceDialog();
            }
        });

        rootView.findViewById(R.id.iv_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                goBackToTalentActivity();
            }
        });

        // Looked up with findView, unlike the other views here, which use rootView.findViewById.
        findView(R.id.tv_talent_agree_protocol).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                AppRouter.openWebView("https://app.example/agreement/Index/Index/agree/达人申请协议");
            }
        });
    }

    /**
     * Trims all three text fields and fixes the applicant type to Personal before validating. The
     * good-at value is read from the text view, which both the picker and free-text paths write
     * to.
     */
    public final void readInputs() {
        talentInfo.setRealName(((EditText) rootView.findViewById(R.id.et_talent_name)).getText().toString().trim());
        talentInfo.setWechatNo(((EditText) rootView.findViewById(R.id.et_wechat)).getText().toString().trim());
        talentInfo.setGoodAtField(((TextView) rootView.findViewById(R.id.tv_good_at)).getText().toString().trim());
        talentInfo.setType("Personal");
        validateForm();
    }

    /**
     * Requests READ_EXTERNAL_STORAGE, then opens the gallery with request code 188. The camera
     * uses the same code, so onActivityResult handles both sources in one case.
     */
    public final void requestAlbumPermission() {
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).compose(SchedulerTransformer.compose(this))
            .subscribe(granted -> {
                if (granted) {
                    PictureSelectHelper.openImageGallery(this, 188, 1);
                } else {
                    ToastHelper.showError("相册权限未获取");
                }
            });
    }

    /**
     * Requests CAMERA, then opens the camera with request code 188. A denied permission only shows
     * an error toast.
     */
    public final void requestCameraPermission() {
        new RxPermissions(this).request(Manifest.permission.CAMERA).compose(SchedulerTransformer.compose(this))
            .subscribe(granted -> {
                if (granted) {
                    PictureSelectHelper.openCamera(this, 188);
                } else {
                    ToastHelper.showError("相机权限未获取");
                }
            });
    }

    /**
     * The first call fetches the talent config, caches its good-at list and shows the picker
     * through ThreadUtils.runOnUiThread. Later calls reuse the cache without another request.
     */
    public final void showGoodAtPicker() {
        if (goodAtOptions == null) {
            TalentBiz.queryTalentConfig(new RetrofitCallback<TalentConfigModel>() {
                @Override
                public void onSuccess(TalentConfigModel talentConfigModel) {
                    super.onSuccess(talentConfigModel);
                    goodAtOptions = talentConfigModel.getGoodAtField();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showGoodAtOptions(getActivity());
                        }
                    });
                }
            });
        } else {
            showGoodAtOptions(getActivity());
        }

    }

    /**
     * Does nothing when the activity is null, for example when the fragment is detached before the
     * config response arrives.
     */
    public final void showGoodAtOptions(FragmentActivity activity) {
        if (activity != null) {
            OptionPickerHelper
                .showOptionPicker(activity, goodAtOptions, "擅长领域", new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int i, String value) {
                        // "其它" lets the user type a custom field
                        if ("其它".contentEquals(value)) {
                            // Choosing 其它 opens free-text input. Any other value goes only to the
                            // text view and reaches the model when readInputs copies it.
                            inputGoodAtField();
                        } else {
                            getGoodAtTextView().setText(value);
                        }
                    }

                });
        }
    }
}
