/*
 * Unchecked exception that the response converters below throw to report a server error or a JSON
 * parsing failure.
 */
package com.mirotro.secret.commonlibs.dao.https.converter;

/**
 * 自定义错误
 */
public class HttpsErrorException extends RuntimeException {

    public HttpsErrorException() {
        super();
    }

    public HttpsErrorException(String detailMessage) {
        super(detailMessage);
    }
}
