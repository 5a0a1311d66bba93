/*
 * Serializable success flag plus message. The no-arg constructor means success with a fixed
 * payment-success text, and the message-only constructor means failure.
 */
package app.common.result;

import java.io.Serializable;

public class ApiResult implements Serializable {

    public boolean success;
    public String message;

    public ApiResult() {
        this(true, "支付成功");
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public ApiResult(String message) {
        this(false, message);
    }

    public ApiResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
