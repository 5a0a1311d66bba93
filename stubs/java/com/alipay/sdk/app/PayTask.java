// Stand-in for the Alipay SDK PayTask: there is no Alipay here, so a payment answers "6001" (the user cancelled,
// nothing paid) unless a test's own call to answerPaidForTest(true) says this payment goes through ("9000").
// An empty order answers "4000" (order failed). pay gives the SDK's text form
// "resultStatus={..};memo={..};result={..}", payV2 the same three as a map.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean answerPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether the next payments go through. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || orderInfo.trim().isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
            result.put("result", "");
        } else if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", paidResult(orderInfo));
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }

    /** The trade response of a paid order: its out_trade_no and total_amount from the order's biz_content. */
    private static String paidResult(String orderInfo) {
        JSONObject response = new JSONObject();
        try {
            response.put("code", "10000");
            response.put("msg", "Success");
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "biz_content".equals(pair.substring(0, eq))) {
                    JSONObject biz = new JSONObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    response.put("out_trade_no", biz.optString("out_trade_no"));
                    response.put("total_amount", biz.optString("total_amount"));
                }
            }
            return new JSONObject().put("alipay_trade_app_pay_response", response).toString();
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            return response.toString();
        }
    }
}
