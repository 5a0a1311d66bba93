/*
 * Receives WeChat SDK payment callbacks and turns a payment response into an ACTION_PAY_RESULT
 * event on the default EventBus. A successful client response is confirmed by querying the server
 * with the order id held by PayManager. Confirmed statuses post the success message, while an
 * unconfirmed status, a failed query or a negative order id post the delayed-success message. A
 * non-zero error code posts the fail message, and every branch closes the activity.
 */
package com.mirotro.secret.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.liteav.demo.play.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.common.pay.ReqPayOrderIdParams;
import com.mirotro.secret.commonlibs.dao.model.common.pay.RespPayResultModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;

import app.base.NetworkAwareActivity;
import app.share.PayManager;
import app.share.SdkHolder;
import app.common.result.ApiResult;
import feedback.ProgressHud;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends NetworkAwareActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkHolder.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void requestOrientation() {
        // 不做任何操作
    }

    /**
     * When a running instance gets a new intent, setIntent keeps getIntent() current, and the new
     * response is handled the same way as in onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        SdkHolder.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                // A negative order id skips the server query and posts the delayed-success result;
                // an id of 0 or more is queried.
                if (PayManager.getInstance().getOrderId() >= 0) {
                    ProgressHud.showProgress(false);
                    // The query runs on the io scheduler, and its callbacks come back on the main
                    // thread.
                    ApiHelper.post().queryPayResult(new ReqPayOrderIdParams(PayManager.getInstance().getOrderId()))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new RetrofitCallback<RespPayResultModel>() {
                                @Override
                                public void onSuccess(RespPayResultModel model) {
                                    super.onSuccess(model);
                                    ProgressHud.dismissProgress();
                                    // Only the statuses Paid and AssociatedBizProcessed count as
                                    // confirmed. For example, a null status fails both equals
                                    // checks and falls to the delayed-success branch.
                                    if ("Paid".equals(model.getRechargeStatus()) ||
                                            "AssociatedBizProcessed".equals(model.getRechargeStatus())) {//支付成功
                                        // The confirmed-success event is delayed by 500, while
                                        // finish() below runs at once.
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                EventBus.getDefault().post(new MessageEvent("ACTION_PAY_RESULT", new ApiResult(true, ResUtil.getString(R.string.pay_result_success))));
                                            }
                                        }, 500);
                                    } else {
                                        //不明确，先当成成功
                                        EventBus.getDefault().post(new MessageEvent("ACTION_PAY_RESULT", new ApiResult(true, ResUtil.getString(R.string.pay_result_success_delay))));
                                    }
                                    finish();
                                }

                                @Override
                                public void onError(String msg) {
                                    // A failed query still reports success, using the
                                    // delayed-success text rather than the fail text.
                                    ProgressHud.dismissProgress();
                                    EventBus.getDefault().post(new MessageEvent("ACTION_PAY_RESULT", new ApiResult(true, ResUtil.getString(R.string.pay_result_success_delay))));
                                    finish();
                                }
                            });
                } else {
                    EventBus.getDefault().post(new MessageEvent("ACTION_PAY_RESULT", new ApiResult(true, ResUtil.getString(R.string.pay_result_success_delay))));
                    finish();
                }
            } else {
                // Any non-zero error code, including user cancel, posts a result built from only
                // the fail message.
                EventBus.getDefault().post(new MessageEvent("ACTION_PAY_RESULT", new ApiResult(ResUtil.getString(R.string.pay_result_fail))));
                finish();
            }
        } else {
            // Responses of any other type close the activity without posting an event.
            finish();
        }
    }
}
