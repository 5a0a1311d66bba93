/*
 * Splits a synchronous Alipay result string into resultStatus, result and memo, each one taken out
 * by valueOf. A null input or a missing key gives "" rather than null.
 */
package app.share;

/**
 * 支付宝同步返回结果，格式如 "resultStatus={9000};memo={};result={...}"，按 "键={值}" 取出三项
 */
public class AliPayResult {
    /** 结果状态码：9000 支付成功，8000 处理中，6001 用户取消，4000 支付失败 */
    public String resultStatus;
    public String result;
    public String memo;

    public AliPayResult(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
        memo = valueOf(rawResult, "memo");
    }

    /** 取出 "key={value}" 中大括号里的值；值本身可含大括号（result 为 JSON），以 "};" 或末尾的 "}" 为止 */
    public static String valueOf(String rawResult, String key) {
        if (rawResult == null) {
            return "";
        }
        String prefix = key + "={";
        // A key counts only at the very start or right after ";". A miss gives indexOf -1, so
        // start becomes 0, and the next check tells that apart from a real start.
        int start = rawResult.startsWith(prefix) ? 0 : rawResult.indexOf(";" + prefix) + 1;
        if (start == 0 && !rawResult.startsWith(prefix)) {
            return "";
        }
        start += prefix.length();
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            end = rawResult.lastIndexOf('}');
        }
        return end < start ? "" : rawResult.substring(start, end);
    }
}
