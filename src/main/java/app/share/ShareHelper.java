/*
 * Routes share requests to the QQ, Qzone and WeChat SDKs. Callers pick a target with an integer
 * platform code, through shareByPlatform for links or shareImageByPlatform for images. Each path
 * takes the shared SDK object from SdkHolder and checks that the client is installed, showing a
 * download dialog if it is not. It then validates the text, builds the SDK's Bundle or request
 * object and hands it to the SDK from the current top Activity. WeChat link shares may first load
 * an image through Glide. QQ results come back through ShareListener, whose onFinish the anonymous
 * overrides here leave unchanged.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.AppUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ImageUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ToastUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import feedback.ToastHelper;

import java.util.ArrayList;

/**
 * 类描述：分享工具类<br>
 */
public class ShareHelper {
    /**
     * Used only as the monitor for the double-checked lock in getInstance. It is a separate object
     * from the one getInstance returns.
     */
    public static final ShareHelper lock = new ShareHelper();
    /**
     * Declared volatile so that a thread reading a non-null instance outside the lock also sees it
     * fully constructed.
     */
    public volatile static ShareHelper instance = null;

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 原生分享
     *
     * @param platform 0 => qq; 1 => qzone  2 => 微信好友 3 =>朋友圈
     */
    public void shareByPlatform(int platform, String title, String description, String targetUrl, String imageUrl) {
        // Any platform value other than 0 to 3 falls through the switch, so nothing is shared and
        // no message is shown. Both WeChat cases pass the code on unchanged, so 2 and 3 also serve
        // as the scene codes that shareWebpageToWeChat reads.
        switch (platform) {
            case 0:
                shareToQQ(title, description, targetUrl, imageUrl);
                break;
            case 1:
                shareToQzone(title, description, targetUrl, imageUrl);
                break;
            case 2:
                shareWebpageToWeChatAsync(2, title, description, targetUrl, imageUrl);
                break;
            case 3:
                shareWebpageToWeChatAsync(3, title, description, targetUrl, imageUrl);
                break;
        }
    }

    /**
     * 分享图片分享
     *
     * @param platform 0 => qq; 1 => qzone; 2 => 微信好友 3 =>朋友圈
     */
    public void shareImageByPlatform(int platform, String imagePath) {
        // As in shareByPlatform, codes outside 0 to 3 are silently ignored. The image path is
        // passed unchanged to the chosen method.
        switch (platform) {
            case 0:
                shareLocalImageToQQ(imagePath);
                break;
            case 1:
                publishToQzone(imagePath);
                break;
            case 2:
                shareImageToWeChat(2, imagePath);
                break;
            case 3:
                shareImageToWeChat(3, imagePath);
                break;
        }
    }

    /**
     * 分享到QQ
     */
    public final void shareToQQ(String title, String description, String targetUrl, String imageUrl) {
        Tencent tencent = SdkHolder.getInstance().getTencent();
        // The install check runs first. On failure checkQQInstalled has already shown the download
        // dialog, so this method just returns. Title and description are checked next, and each
        // failure shows its own toast and stops the share.
        if (!checkQQInstalled(tencent)) {
            return;
        }
        if (EmptyUtils.isEmpty(title)) {
            ToastHelper.showPlain("标题不能为空");
            return;
        }
        if (EmptyUtils.isEmpty(description)) {
            ToastHelper.showPlain("描述不能为空");
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        // The description may contain HTML, which is reduced to plain text for the summary. For
        // example, "<b>Sale</b> today" becomes "Sale today".
        params.putString("summary", Html.fromHtml(description).toString());
        params.putString("targetUrl", targetUrl);
        // When imageUrl is null or empty, the image key is left out of the bundle rather than
        // stored empty.
        if (EmptyUtils.isNotEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        }
        params.putString("appName", AppUtils.getAppName());
        // The SDK launches QQ from an Activity, so the current top Activity is used.
        final Activity activity = ActivityUtils.getTopActivity();
        tencent.shareToQQ(activity, params, new ShareListener() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 分享到QQ空间
     */
    public final void shareToQzone(String title, String description, String targetUrl, String imageUrl) {
        Tencent tencent = SdkHolder.getInstance().getTencent();
        if (!checkQQInstalled(tencent)) {
            ToastHelper.showPlain("");
            return;
        }
        if (EmptyUtils.isEmpty(title)) {
            ToastHelper.showPlain("标题不能为空");
            return;
        }
        if (EmptyUtils.isEmpty(description)) {
            ToastHelper.showPlain("描述不能为空");
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", Html.fromHtml(description).toString());
        params.putString("targetUrl", targetUrl);
        // Qzone takes its images as a list of strings, so even a single URL is wrapped in one.
        ArrayList<String> list = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(imageUrl)) {
            list.add(imageUrl);
            params.putStringArrayList("imageUrl", list);
        } else {
            // With no image URL, the bundled share icon is written as a JPEG into the image cache
            // directory and that path is sent instead. The file name comes from get36UUID, so each
            // such call writes a new file, and nothing here deletes it.
            String path = CommonConfig.DIR_IMAGE_CACHE + StringUtils.get36UUID() + ".jpg";
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.app_icon_share);
            ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG);
            list.add(path);
            params.putStringArrayList("imageUrl", list);
        }
        params.putString("appName", AppUtils.getAppName());
        final Activity activity = ActivityUtils.getTopActivity();
        tencent.shareToQzone(activity, params, new ShareListener() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 发表说说
     */
    public final void publishToQzone(String localImagePath) {
        Tencent tencent = SdkHolder.getInstance().getTencent();
        if (!checkQQInstalled(tencent)) {
            ToastHelper.showPlain("");
            return;
        }
        Bundle params = new Bundle();
        // Unlike the link shares, this bundle carries only a type, an empty summary and a
        // one-image list. localImagePath goes into the list without any null or empty check.
        params.putInt("req_type", 3);
        params.putString("summary", "");
        ArrayList<String> list = new ArrayList<>();
        list.add(localImagePath);
        params.putStringArrayList("imageUrl", list);
        Activity activity = ActivityUtils.getTopActivity();
        tencent.publishToQzone(activity, params, new ShareListener() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 分享本地图片到QQ
     */
    public final void shareLocalImageToQQ(String localImagePath) {
        Tencent tencent = SdkHolder.getInstance().getTencent();
        if (!checkQQInstalled(tencent)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The image goes under imageLocalUrl rather than imageUrl, and no title or target URL is
        // set. It uses the same tencent.shareToQQ call as the link share and differs only in its
        // req_type and keys.
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", localImagePath);
        bundle.putString("appName", AppUtils.getAppName());
        Activity activity = ActivityUtils.getTopActivity();
        tencent.shareToQQ(activity, bundle, new ShareListener() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 分享链接到微信
     *
     * @param scene 2 => 微信好友; 3 => 朋友圈
     */
    public final void shareWebpageToWeChat(int scene, String title, String desc, String webSite, Bitmap bitmap) {
        // Called directly and from the Glide callbacks in shareWebpageToWeChatAsync. When an image
        // is being loaded, the install and text checks here run only after the load has finished.
        IWXAPI wxApi = SdkHolder.getInstance().getWxApi();
        if (!checkWeChatInstalled(wxApi)) {
            ToastHelper.showPlain("");
            return;
        }
        if (EmptyUtils.isEmpty(title)) {
            ToastHelper.showPlain("标题不能为空");
            return;
        }
        if (EmptyUtils.isEmpty(desc)) {
            ToastHelper.showPlain("描述不能为空");
            return;
        }
        // HTML in the description is flattened to plain text, as in the QQ shares.
        desc = Html.fromHtml(desc).toString();
        try {
            //初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webSite;
            //用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            // A null bitmap means no image was given or the image failed to load, so the bundled
            // share icon becomes the thumbnail.
            if (bitmap == null) {
                bitmap = ImageUtils.getBitmap(R.mipmap.app_icon_share);
            }
            // The thumbnail is shrunk with compressByMaxSize using a limit of 30, then encoded as
            // JPEG bytes for thumbData.
            Bitmap compressBitmap = ImageUtils.compressByMaxSize(bitmap, 30);
            msg.thumbData = ImageUtils.bitmap2Bytes(compressBitmap, Bitmap.CompressFormat.JPEG);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the current time in milliseconds, so two requests built in the
            // same millisecond get the same id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Only 2 and 3 set a scene. Any other value leaves req.scene at the default of
            // SendMessageToWX.Req.
            if (scene == 2) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (scene == 3) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载网络图片分享
     */
    public final void shareWebpageToWeChatAsync(final int scene, final String title, final String desc, final String webSite, final String imageUrl) {
        // With no image URL the share runs at once with the icon thumbnail. Otherwise Glide loads
        // the URL as a Bitmap, and the share runs later in one of the two callbacks.
        if (EmptyUtils.isEmpty(imageUrl)) {
            shareWebpageToWeChat(scene, title, desc, webSite, (Bitmap) null);
        } else {
            GlideManger.getInstance().glide().asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shareWebpageToWeChat(scene, title, desc, webSite, resource);
                }

                // The page is still shared, with the app icon as its thumbnail.
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    shareWebpageToWeChat(scene, title, desc, webSite, (Bitmap) null);
                }
            });
        }
    }

    /**
     * @param scene 2 => 微信好友; 3 => 朋友圈
     */
    public final void shareImageToWeChat(int scene, String imagePath) {
        IWXAPI wxApi = SdkHolder.getInstance().getWxApi();
        if (!checkWeChatInstalled(wxApi)) {
            ToastUtils.showLong("");
            return;
        }
        try {
            // The same bitmap serves as the full image inside WXImageObject and, after
            // compression, as the thumbnail. Unlike the link share, this path has no fallback to
            // the app icon.
            Bitmap bitmap = ImageUtils.getBitmap(imagePath);
            WXImageObject wxImage = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxImage;
            Bitmap compressBitmap = ImageUtils.compressByMaxSize(bitmap, 30);
            msg.thumbData = ImageUtils.bitmap2Bytes(compressBitmap, Bitmap.CompressFormat.JPEG);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            if (scene == 2) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (scene == 3) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showInstallWeChatDialog() {
        Activity topActivity = ActivityUtils.getTopActivity();
        // The dialog is built on the top Activity. The left button only closes it, while the right
        // one closes it and opens the WeChat download page through a VIEW intent.
        final NormalDialog dialog = new NormalDialog(topActivity);
        dialog.title("");
        dialog.content("你尚未安装微信客户端,是否去官网下载安装?");
        dialog.btnText("取消", "去下载");
        dialog.show();
        // Both click handlers dismiss the dialog first, so it is already closed before the browser
        // activity starts.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://weixin.qq.com");
                intent.setData(content_url);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    /**
     * Besides returning the flag, this shows the install dialog when WeChat is missing, so callers
     * only need to return on false.
     */
    public final boolean checkWeChatInstalled(IWXAPI wxApi) {
        boolean wxAppInstalled = wxApi.isWXAppInstalled();
        if (!wxAppInstalled) {
            showInstallWeChatDialog();
        }
        return wxAppInstalled;
    }

    public final boolean checkQQInstalled(Tencent tencent) {
        // Same contract as checkWeChatInstalled: a false result has already raised the QQ install
        // dialog.
        boolean qqInstalled = tencent.isQQInstalled(Utils.getApp());
        if (!qqInstalled) {
            showInstallQQDialog();
        }
        return qqInstalled;
    }

    public final void showInstallQQDialog() {
        // Mirrors showInstallWeChatDialog, with QQ wording and the QQ download page.
        Activity topActivity = ActivityUtils.getTopActivity();
        final NormalDialog dialog = new NormalDialog(topActivity);
        dialog.title("");
        dialog.content("你尚未安装QQ客户端,是否去官网下载安装?");
        dialog.btnText("取消", "去下载");
        dialog.show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://im.qq.com");
                intent.setData(content_url);
                ActivityUtils.startActivity(intent);
            }
        });
    }

}
