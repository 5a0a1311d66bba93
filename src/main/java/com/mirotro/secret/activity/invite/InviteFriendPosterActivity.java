/*
 * Shows an invite poster with the user's avatar, nickname and a QR code, and lets the user share
 * or save a snapshot of it. onCreate sets the layout. initViews then shows one share button,
 * chosen by the routed shareFrom value. initData builds the QR code through RxJava and fills in
 * the profile fields, and bindClickListeners wires up the buttons. Each share button and the album
 * button render the visibleLayout view to a JPEG and pass the result on. Every subscription goes
 * into one CompositeDisposable, which onDestroy clears.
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
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FileUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ImageUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ScreenUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.ResultCallback;
import app.share.ShareHelper;
import app.common.dialog.ShareDialog;
import feedback.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

@Route(path = "/app/invite/InviteFriendPosterActivity")
public class InviteFriendPosterActivity extends NetworkAwareActivity {

  /**
   * Selects which share button updateButtonVisibility shows: 0, 1 or 2, while any other value
   * leaves all three hidden. The ARouter injector sets it from the "shareFrom" extra, and it stays
   * 0 when that extra is absent.
   */
  @Autowired
  public int shareFrom;

  /**
   * Collects every RxJava subscription started here, so onDestroy can dispose all pending ones in
   * one call.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    immersionBarInit();

    // The layout must be set before initViews, initData and bindClickListeners, because all three
    // look up views with findViewById.
    setContentView(R.layout.activity_invite_friend_poster);

    initViews();

    initData();

    bindClickListeners();
  }

  public final void initViews() {
    initTitleLayout();

    updateButtonVisibility();
  }

  public final void initData() {
    // Encoding happens inside Observable.create, so it runs on whatever scheduler
    // SchedulerTransformer applies; only the consumer loads the finished bitmap into ivLogoQR.
    disposables.add(Observable.create(new ObservableOnSubscribe<Bitmap>() {
      @Override
      public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        // The app icon becomes the centre logo handed to the encoder, and SizeUtils.dp2px(86)
        // turns the 86 dp edge into pixels for the black-on-white code.
        Bitmap logoBitmap = ImageUtils.getBitmap(R.mipmap.app_icon);
        // 生成带应用图标的下载链接二维码
        Bitmap logoQRBitmap = cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(ApiHelper.getDownloadH5Url(true, "vip"),
            SizeUtils.dp2px(86), Color.BLACK, Color.WHITE, logoBitmap);
        emitter.onNext(logoQRBitmap);
        emitter.onComplete();
      }
    }).compose(SchedulerTransformer.transformer()).subscribe(new Consumer<Bitmap>() {
      @Override
      public void accept(Bitmap bitmap) throws Exception {
        GlideManger.getInstance().glide().load(bitmap).into((ImageView) findViewById(R.id.ivLogoQR));
      }
    }));

    // The avatar and nickname are read once from UserInfoBiz's user model at creation, so a later
    // profile change does not show until the activity is created again.
    GlideManger.loadAvatar((ImageView) findViewById(R.id.ivAvatar), UserInfoBiz.getInstance().getUserModel().getAvatarUrl());
    ((TextView) findViewById(R.id.tvNickName)).setText(UserInfoBiz.getInstance().getUserModel().getNickname());
  }

  public final void initTitleLayout() {
    SDTitleLayout titleLayout = this.findViewById(R.id.titleLayout);
    titleLayout.setTitle("生成海报");
    titleLayout.setTitleTextColor(ResUtil.getColor(com.just.agentweb.R.color.white));
    titleLayout.setLeftImage(R.mipmap.icon_close_white);
    titleLayout.setLayoutBackground(ResUtil.getColor(R.color.transparent));
  }

  /**
   * All three buttons are hidden first, and then the switch reveals at most one. For example,
   * shareFrom 1 leaves only btnShareWechat visible, while 5 leaves none.
   */
  public final void updateButtonVisibility() {
    findViewById(R.id.btnShareWechat).setVisibility(View.GONE);
    findViewById(R.id.btnShareQQChat).setVisibility(View.GONE);
    findViewById(R.id.btnShareFriends).setVisibility(View.GONE);
    switch (shareFrom) {
      case 0:
        findViewById(R.id.btnShareFriends).setVisibility(View.VISIBLE);
        break;
      case 1:
        findViewById(R.id.btnShareWechat).setVisibility(View.VISIBLE);
        break;
      case 2:
        findViewById(R.id.btnShareQQChat).setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Each share button first saves a snapshot and acts only once the file path arrives.
   * tvDownloadToAlbum instead saves into the album directory and shows a toast.
   */
  public final void bindClickListeners() {
    findViewById(R.id.btnShareWechat).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        saveAndCallbackFor(new ResultCallback<String>() {
          @Override
          public void onResult(String imagePath) {
            ShareHelper.getInstance().shareImageByPlatform(3, imagePath);
          }
        });
      }
    });
    findViewById(R.id.btnShareQQChat).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        saveAndCallbackFor(new ResultCallback<String>() {
          @Override
          public void onResult(String imagePath) {
            ShareHelper.getInstance().shareImageByPlatform(1, imagePath);
          }
        });
      }
    });
    findViewById(R.id.btnShareCopyLink).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        saveAndCallbackFor(new ResultCallback<String>() {
          @Override
          public void onResult(String imagePath) {
            // The copy-link action opens a ShareDialog whose text is the path of the saved image.
            ShareDialog shareDialog = new ShareDialog(InviteFriendPosterActivity.this);
            shareDialog.showWithText(imagePath);
          }
        });
      }
    });
    findViewById(R.id.tvDownloadToAlbum).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        savePosterToGallery();
      }
    });
  }

  /**
   * Renders visibleLayout to a bitmap, writes it as a JPEG under CommonConfig.DIR_IMAGE_CACHE, and
   * hands the path to callback on the subscriber side. Every call takes a new name from
   * StringUtils.get36UUID, so repeated shares add files instead of overwriting one.
   */
  public final void saveAndCallbackFor(final ResultCallback<String> callback) {
    disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // The view is captured as it currently looks, so the QR code appears in the image only if
        // initData's load has already finished.
        Bitmap bitmap = ScreenUtils.view2Bitmap(findViewById(R.id.visibleLayout), 0);
        String imagePath = CommonConfig.DIR_IMAGE_CACHE + StringUtils.get36UUID() + ".jpg";
        ImageUtils.save(bitmap, imagePath, Bitmap.CompressFormat.JPEG);
        emitter.onNext(imagePath);
        emitter.onComplete();
      }
    }).compose(SchedulerTransformer.transformer()).subscribe(new Consumer<String>() {
      @Override
      public void accept(String path) {
        callback.onResult(path);
      }
    }));
  }

  /**
   * Works like saveAndCallbackFor, except that it writes under CommonConfig.DIR_IMG and passes the
   * file to FileUtils.updateSystemFile before the success toast appears.
   */
  public final void savePosterToGallery() {
    disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        Bitmap bitmap = ScreenUtils.view2Bitmap(findViewById(R.id.visibleLayout), 0);
        String imagePath = CommonConfig.DIR_IMG + StringUtils.get36UUID() + ".jpg";
        ImageUtils.save(bitmap, imagePath, Bitmap.CompressFormat.JPEG);
        FileUtils.updateSystemFile(InviteFriendPosterActivity.this, imagePath);
        emitter.onNext(imagePath);
        emitter.onComplete();
      }
    }).compose(SchedulerTransformer.transformer()).subscribe(new Consumer<String>() {
      @Override
      public void accept(String responseMediaModel) throws Exception {
        ToastHelper.showSuccess("保存成功");
      }
    }));
  }

  @Override
  public void onDestroy() {
    // Disposing pending subscriptions before super.onDestroy stops their consumers from receiving
    // results for this activity.
    disposables.clear();
    super.onDestroy();
  }
}
