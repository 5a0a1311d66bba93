/*
 * Builds a course invitation poster from the courseModel and shareFrom fields and the user model
 * held by UserInfoBiz, then turns the on-screen poster into a JPEG to share or save. onCreate
 * fills the views, encodes a QR code for the course download page and wires the buttons, and
 * shareFrom decides which share icon is shown. Each share or save click renders the layout_save
 * view to a file through an Observable kept in disposables, which onDestroy clears. Each such
 * click also reports a share through reportShareCount.
 */
package com.mirotro.secret.activity.invite;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.req.study.ReqBuyCourseById;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FileUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FormatNumUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ImageUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ScreenUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.IndexedResultCallback;
import app.listener.ResultCallback;
import app.share.ShareHelper;
import app.common.dialog.ShareDialog;
import feedback.ToastHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

@Route(path = "/app/invite/InviteCoursePosterActivity")
public class InviteCoursePosterActivity extends NetworkAwareActivity {
    @Autowired
    public CourseModel courseModel;
    @Autowired
    public int shareFrom;
    /**
     * Holds the QR and poster subscriptions so that onDestroy can dispose them and their consumers
     * stop touching views once the screen is gone.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_course_poster);
        immersionBarInit();
        // setupViews runs before bindClickListeners, so the share icons already match shareFrom
        // when listeners are attached.
        setupViews();
        initData();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void immersionBarInit() {
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor("#ffffff")
                .navigationBarDarkIcon(true)
                .init();
    }

    public final void setupViews() {
        setupTitle();
        updateShareButtons();
    }

    /**
     * Dereferences courseModel directly, so the screen needs the courseModel extra to be present
     * before this runs.
     */
    public final void initData() {
        //生成h5链接二维码
        disposables.add(Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            Bitmap logoBitmap = ImageUtils.getBitmap(R.mipmap.app_icon);
            // The QR code encodes the download H5 URL built from the course id and the
            // "activitycourse" tag, at 86dp, black on white, with the app icon bitmap passed as
            // its logo.
            Bitmap bitmap = cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(ApiHelper.getDownloadH5Url(courseModel.getCourseId(), true, "activitycourse"), SizeUtils.dp2px(86), Color.BLACK, Color.WHITE, logoBitmap);
            emitter.onNext(bitmap);
            emitter.onComplete();
        }).compose(SchedulerTransformer.transformer()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                GlideManger.getInstance().glide().load(bitmap).into((ImageView) findViewById(R.id.imageView_code));
            }
        }));
        //头像、昵称
        GlideManger.loadAvatar((ImageView) findViewById(R.id.imageView_avatar), UserInfoBiz.getInstance().getUserModel().getAvatarUrl());
        ((TextView) findViewById(R.id.textView_nickname)).setText(UserInfoBiz.getInstance().getUserModel().getNickname());
        ((TextView) findViewById(R.id.textView_buy_count)).setText(FormatNumUtils.numberFormat(courseModel.getVirtualBuyCount()) + "人正在学习");
        ((TextView) findViewById(R.id.textView_course_title)).setText(courseModel.getTitle());
        GlideManger.load((ImageView) findViewById(R.id.imageView_cover), courseModel.getInfoCoverUrl());
    }

    //保存图片
    public final void saveCoursePoster() {
        disposables.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Captures the same layout_save view as generatePosterImage, so a saved file matches
            // what is shared.
            Bitmap viewBmp = ScreenUtils.view2Bitmap(findViewById(R.id.layout_save), 0);
            // Each save gets a fresh random name under DIR_IMG, so repeated saves create separate
            // files instead of overwriting one.
            String savePath = CommonConfig.DIR_IMG + StringUtils.get36UUID() + ".jpg";
            ImageUtils.save(viewBmp, savePath, Bitmap.CompressFormat.JPEG);
            // updateSystemFile is called only after the JPEG is written, so the system is told
            // about a finished file.
            FileUtils.updateSystemFile(InviteCoursePosterActivity.this, savePath);
            emitter.onNext(savePath);
            emitter.onComplete();
        }).compose(SchedulerTransformer.transformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String filePath) throws Exception {
                ToastHelper.showSuccess("保存成功");
            }
        }));
    }

    public final void setupTitle() {
        SDTitleLayout title = findViewById(R.id.titleLayout);
        title.setTitle("生成海报");
        title.setTitleTextColor(ResUtil.getColor(com.just.agentweb.R.color.white));
        title.setLeftImage(R.mipmap.icon_close_white);
        title.setLayoutBackground(ResUtil.getColor(R.color.transparent));
    }

    /**
     * Hides all three icons and then shows exactly one. For example, shareFrom 0 shows the more
     * icon, 1 the wechat icon and 2 the moment icon, while any other value, such as 5, leaves all
     * three hidden.
     */
    public final void updateShareButtons() {

        findViewById(R.id.iv_share_wechat).setVisibility(View.GONE);
        findViewById(R.id.iv_share_moment).setVisibility(View.GONE);
        findViewById(R.id.iv_share_more).setVisibility(View.GONE);
        switch (shareFrom) {
            case 0:
                findViewById(R.id.iv_share_more).setVisibility(View.VISIBLE);
                break;
            case 1:
                findViewById(R.id.iv_share_wechat).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.iv_share_moment).setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void bindClickListeners() {
        findViewById(R.id.iv_share_wechat).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                generatePosterImage(new ResultCallback<String>() {
                    @Override
                    public void onResult(String filePath) {
                        // Shares the rendered file with platform code 3 and reports the share
                        // right after the call returns, without waiting for any result from it.
                        ShareHelper.getInstance().shareImageByPlatform(3, filePath);
                        //上报分享成功
                        reportShareCount(courseModel.getCourseId());
                    }
                });
            }
        });
        findViewById(R.id.iv_share_moment).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                generatePosterImage(new ResultCallback<String>() {
                    @Override
                    public void onResult(String filePath) {
                        // Same flow as the wechat button, but with platform code 1.
                        ShareHelper.getInstance().shareImageByPlatform(1, filePath);
                        //上报分享成功
                        reportShareCount(courseModel.getCourseId());
                    }
                });
            }
        });
        //3、点击更多
        findViewById(R.id.layout_share_more).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Bound to layout_share_more, not to the iv_share_more icon that
                // updateShareButtons toggles. The poster is rendered first, and its path is then
                // handed to a ShareDialog.
                generatePosterImage(new ResultCallback<String>() {
                    @Override
                    public void onResult(String filePath) {
                        ShareDialog shareDialog = new ShareDialog(InviteCoursePosterActivity.this);
                        // The share is reported for any choice in the dialog; the choice index and
                        // the Long value are ignored.
                        shareDialog.showWithCallback(filePath, new IndexedResultCallback<Long>() {
                            @Override
                            public void onIndexedResult(int choice, Long offsetMills) {
                                //上报分享成功
                                reportShareCount(courseModel.getCourseId());
                            }
                        });
                    }
                });
            }
        });
        //4、点击保存
        findViewById(R.id.iv_save).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //上报分享成功
                reportShareCount(courseModel.getCourseId());
                // The share count is reported before the save starts, so it is sent even if
                // writing the file later fails.
                saveCoursePoster();
            }
        });
    }

    /**
     * Renders the poster like saveCoursePoster, but writes to DIR_IMAGE_CACHE and skips
     * updateSystemFile. The callback gets the path only after the file is written; if rendering or
     * saving throws, onResult is never called.
     */
    public final void generatePosterImage(ResultCallback<String> callback) {
        disposables.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Bitmap viewBmp = ScreenUtils.view2Bitmap(findViewById(R.id.layout_save), 0);
            String savePath = CommonConfig.DIR_IMAGE_CACHE + StringUtils.get36UUID() + ".jpg";
            ImageUtils.save(viewBmp, savePath, Bitmap.CompressFormat.JPEG);
            emitter.onNext(savePath);
            emitter.onComplete();
        }).compose(SchedulerTransformer.transformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String filePath) throws Exception {
                callback.onResult(filePath);
            }
        }));
    }

    /**
     * 上报：分享成功数
     */
    public final void reportShareCount(long courseId) {
        // Non-positive ids, such as 0 or -1, send no request.
        if (courseId <= 0) {
            return;
        }
        // This request is not added to disposables, so it can finish after the screen closes.
        // Failures are silently ignored by the empty onError.
        ApiHelper.post().reqShareCount(new ReqBuyCourseById(courseId))
                .compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(String response) {
            }
        });
    }
}
