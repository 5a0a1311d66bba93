/*
 * Drives an in-app purchase from order creation to the Alipay or WeChat client and reports
 * outcomes as ACTION_PAY_RESULT events on the default EventBus. startPay creates a pay order. The
 * channel-specific query then fetches the order id and the order info, and the matching launch
 * method hands the vendor parameters to the payment SDK. The process-wide instance keeps the last
 * order id in a field, which the Alipay path reads back to ask the server for the final status. A
 * progress indicator shown at the start is dismissed on every error path and once each launch path
 * is reached.
 */
package app.share;

import android.text.TextUtils;

import app.common.result.ApiResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.common.pay.ReqPayOrderIdParams;
import com.mirotro.secret.commonlibs.dao.model.common.pay.ReqPayOrderInfoParams;
import com.mirotro.secret.commonlibs.dao.model.common.pay.ReqPayVirtualIdParams;
import com.mirotro.secret.commonlibs.dao.model.common.pay.RespLaunchVendorPaymentModel;
import com.mirotro.secret.commonlibs.dao.model.common.pay.RespPayOrderInfoModel;
import com.mirotro.secret.commonlibs.dao.model.common.pay.RespPayResultModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ToastUtils;

import feedback.ProgressHud;
import org.greenrobot.eventbus.EventBus;

/**
 * 支付管理
 */
public class PayManager {

    public static final String EMPTY = "";
    /**
     * Separate instance used only as the monitor for the double-checked creation in getInstance;
     * callers never receive it.
     */
    public static final PayManager LOCK = new PayManager();
    /**
     * volatile, so a thread that sees a non-null instance outside the lock also sees a fully
     * constructed object.
     */
    public static volatile PayManager instance = null;
    /**
     * Written by queryAliOrderId or queryWxOrderId when the server returns an order id, and read
     * by the Alipay status check; a newer order started on the shared instance replaces it.
     */
    public long orderId;

    public long getOrderId() {
        return orderId;
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }


    /**
     * activityId creates the pay order, while serviceId goes into the order-id query together with
     * the returned payId. Example: channel 2, activityId 5 and serviceId 9 create an order for 5,
     * then call queryWxOrderId(9, payId).
     */
    public void startPay(final int channel, long activityId, final long serviceId) {
        ProgressHud.showProgress(false);
        ApiHelper.post()
                .payCreatePayOrder(new ReqPayVirtualIdParams(activityId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<Long>() {
                    @Override
                    public void onSuccess(Long payId) {
                        super.onSuccess(payId);
                        // 1：支付宝，2：微信
                        switch (channel) {
                            case 1:
                                queryAliOrderId(serviceId, payId);
                                break;
                            case 2:
                                queryWxOrderId(serviceId, payId);
                                break;
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        // A creation failure ends the flow here. The error code is wrapped in the
                        // one-argument ApiResult, the same form the Alipay failure text uses, and
                        // posted before the progress indicator is dismissed.
                        final MessageEvent messageModel = new MessageEvent("ACTION_PAY_RESULT",
                                new ApiResult(errorCode));
                        EventBus.getDefault().post(messageModel);
                        ProgressHud.dismissProgress();
                    }
                });
    }

    /**
     * Two chained requests: the first exchanges virtualId and payId for an order id, and the
     * second loads that order's info, whose vendor launch parameters go to launchAliPay. A failure
     * at either step posts the error text as a pay result and dismisses the progress indicator.
     */
    public final void queryAliOrderId(long virtualId, Long payId) {
        ApiHelper.post()
                .queryOrderIdByALI(new ReqPayOrderInfoParams(virtualId, payId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<Long>() {
                    @Override
                    public void onSuccess(Long t) {
                        super.onSuccess(t);
                        // Stored before the info request because launchAliPay later reads this
                        // field, not a parameter, when it queries the payment status.
                        orderId = t;
                        ApiHelper.post()
                                .queryOrderInfo(new ReqPayOrderIdParams(orderId))
                                .compose(SchedulerTransformer.transformer())
                                .subscribe(new RetrofitCallback<RespPayOrderInfoModel>() {
                                    @Override
                                    public void onSuccess(RespPayOrderInfoModel respPayOrderInfoModel) {
                                        super.onSuccess(respPayOrderInfoModel);
                                        // The progress indicator stays up here; the Alipay
                                        // runnable dismisses it once the SDK returns.
                                        launchAliPay(respPayOrderInfoModel.getLaunchVendorPaymentParams());
                                    }

                                    @Override
                                    public void onError(String message) {
                                        MessageEvent rawMessage = new MessageEvent("ACTION_PAY_RESULT",
                                                new ApiResult(message));
                                        EventBus.getDefault().post(rawMessage);
                                        ProgressHud.dismissProgress();
                                    }
                                });
                    }

                    @Override
                    public void onError(String errorCode) {
                        final MessageEvent messageModel = new MessageEvent("ACTION_PAY_RESULT",
                                new ApiResult(errorCode));
                        EventBus.getDefault().post(messageModel);
                        ProgressHud.dismissProgress();
                    }
                });
    }

    /**
     * Same two-step chain as the Alipay path, ending in launchWxPay; on this path the stored
     * orderId is not read again.
     */
    public final void queryWxOrderId(long virtualId, Long payId) {
        ApiHelper.post()
                .queryOrderIdByWX(new ReqPayOrderInfoParams(virtualId, payId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<Long>() {
                    @Override
                    public void onSuccess(Long result) {
                        super.onSuccess(result);
                        orderId = result;
                        ApiHelper.post()
                                .queryOrderInfo(new ReqPayOrderIdParams(orderId))
                                .compose(SchedulerTransformer.transformer())
                                .subscribe(new RetrofitCallback<RespPayOrderInfoModel>() {
                                    @Override
                                    public void onSuccess(RespPayOrderInfoModel respPayOrderInfoModel) {
                                        super.onSuccess(respPayOrderInfoModel);
                                        // Dismissed before the launch because this path posts no
                                        // further pay-result event after the request goes to
                                        // WeChat.
                                        ProgressHud.dismissProgress();
                                        launchWxPay(respPayOrderInfoModel.getLaunchVendorPaymentParams());
                                    }

                                    @Override
                                    public void onError(String message) {
                                        MessageEvent rawMessage = new MessageEvent("ACTION_PAY_RESULT",
                                                new ApiResult(message));
                                        EventBus.getDefault().post(rawMessage);
                                        ProgressHud.dismissProgress();
                                    }
                                });
                    }

                    @Override
                    public void onError(String errorCode) {
                        final MessageEvent messageModel = new MessageEvent("ACTION_PAY_RESULT",
                                new ApiResult(errorCode));
                        EventBus.getDefault().post(messageModel);
                        ProgressHud.dismissProgress();
                    }
                });
    }

    /**
     * Runs on a background thread through ThreadUtils.runOnSubThread because PayTask.pay blocks
     * until the Alipay flow finishes. Every outcome leaves as an EventBus post rather than a
     * return value.
     */
    public final void launchAliPay(final RespLaunchVendorPaymentModel paymentModel) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The SDK task is bound to whichever activity is on top when the runnable runs,
                // which may not be the one that started the payment.
                final com.alipay.sdk.app.PayTask aliPay = new com.alipay.sdk.app.PayTask(ActivityUtils.getTopActivity());
                // 调起支付宝，获取支付宝的结果
                final String aliPayResult = aliPay.pay(paymentModel.getBody(), true);
                final AliPayResult result = new AliPayResult(aliPayResult);
                // 结果状态码：9000 支付成功，8000 处理中
                final String resultStatus = result.resultStatus;

                // Status 9000 is confirmed with the server using the stored orderId; 8000 and
                // every other status are decided locally, without a request.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ApiHelper.post()
                            .queryPayResult(new ReqPayOrderIdParams(orderId))
                            .compose(SchedulerTransformer.transformer())
                            .subscribe(new RetrofitCallback<RespPayResultModel>() {
                                @Override
                                public void onSuccess(RespPayResultModel result) {
                                    super.onSuccess(result);
                                    ProgressHud.dismissProgress();
                                    // Only the statuses Paid and AssociatedBizProcessed produce
                                    // the plain success text. Any other status still posts a
                                    // successful ApiResult, but with the delayed-success text.
                                    if (!"Paid".equals(result.getRechargeStatus())
                                            && !"AssociatedBizProcessed".equals(result.getRechargeStatus())) {
                                        final MessageEvent messageModel = new MessageEvent("ACTION_PAY_RESULT",
                                                new ApiResult(true, ResUtil.getString(R.string.pay_result_success_delay)));
                                        EventBus.getDefault().post(messageModel);
                                        return;
                                    }

                                    final MessageEvent messageModel = new MessageEvent("ACTION_PAY_RESULT",
                                            new ApiResult(true, ResUtil.getString(R.string.pay_result_success)));
                                    EventBus.getDefault().post(messageModel);
                                }

                                @Override
                                public void onError(String message) {
                                    // This is reached only after Alipay returned 9000, so a failed
                                    // status query is still posted as success, with the delayed
                                    // text.
                                    ProgressHud.dismissProgress();
                                    final MessageEvent messageModel = new MessageEvent("ACTION_PAY_RESULT",
                                            new ApiResult(true, ResUtil.getString(R.string.pay_result_success_delay)));
                                    EventBus.getDefault().post(messageModel);
                                }
                            });
                } else {
                    ProgressHud.dismissProgress();
                    // 8000 counts as success with the delayed text. Any other code, or a null
                    // status, posts the failure text through the one-argument ApiResult.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        final MessageEvent messageModel = new MessageEvent("ACTION_PAY_RESULT",
                                new ApiResult(true, ResUtil.getString(R.string.pay_result_success_delay)));
                        EventBus.getDefault().post(messageModel);
                    } else {
                        final MessageEvent messageModel = new MessageEvent("ACTION_PAY_RESULT",
                                new ApiResult(ResUtil.getString(R.string.pay_result_fail)));
                        EventBus.getDefault().post(messageModel);
                    }
                }
            }
        };
        ThreadUtils.runOnSubThread(payRunnable);
    }

    /**
     * When the WeChat app is missing, it only shows a toast and posts no pay-result event; if it
     * was called from queryWxOrderId, the progress indicator is already gone.
     */
    public final void launchWxPay(final RespLaunchVendorPaymentModel paymentModel) {
        final boolean wxInstalled = SdkHolder.getInstance().getWxApi().isWXAppInstalled();
        if (!wxInstalled) {
            ToastUtils.showLong("你尚未安装微信客户端，请选择其他支付方式");
        } else {

            // Copies the server-provided fields one to one into a PayReq and sends it through the
            // shared WeChat API on a background thread; no result is observed here.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    final PayReq request = new PayReq();
                    request.appId = paymentModel.getAppId();
                    request.partnerId = paymentModel.getPartnerId();
                    request.prepayId = paymentModel.getPrepayId();
                    request.packageValue = paymentModel.getPackageValue();
                    request.nonceStr = paymentModel.getNonceStr();
                    request.timeStamp = paymentModel.getTimeStamp();
                    request.sign = paymentModel.getSign();
                    SdkHolder.getInstance().getWxApi().sendReq(request);

                }
            };
            ThreadUtils.runOnSubThread(payRunnable);
        }
    }
}
