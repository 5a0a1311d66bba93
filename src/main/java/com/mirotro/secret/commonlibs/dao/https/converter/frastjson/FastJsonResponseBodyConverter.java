/*
 * Unwraps server responses. A body counts as an error when its text mentions exception and it has
 * no top-level data field. Otherwise its data field is taken out and returned as a String, or
 * parsed into mType with fastjson. An error becomes HttpsErrorException carrying the server
 * message or a resource fallback. When the message contains the not-logged-in text while LoginBiz
 * still reports a login, the login screen is opened through AppRouter before the exception is
 * thrown.
 */
package com.mirotro.secret.commonlibs.dao.https.converter.frastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.converter.HttpsErrorException;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.base.AppRouter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public static final Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];
    public Type mType;
    public ParserConfig config;
    public int featureValues;
    public Feature[] features;

    public FastJsonResponseBodyConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        super();
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // A declared length of zero yields null without reading; an unknown length (-1) is still
        // read.
        if (value.contentLength() == 0) {
            return null;
        }
        // The full text is read once and then parsed again by the helper and by the branches
        // below.
        String response = value.string();

        // Any non-empty body containing the text exception and lacking a top-level data field is an
        // error. A missing or empty message falls back to the net_error_tip_msg string.
        if (EmptyUtils.isNotEmpty(response) && response.contains("exception") && !hasDataField(response)) {
            try {
                JSONObject dataJson = new JSONObject(response);
                String message = dataJson.optString("message");
                if (EmptyUtils.isEmpty(message)) {
                    // The following non-empty check still guards the case where this lookup also
                    // comes back empty.
                    message = ResUtil.getString(R.string.net_error_tip_msg);
                }
                if (EmptyUtils.isNotEmpty(message)) {
                    // 服务端提示未登录而本地仍为登录状态时
                    if (message.contains("未登录") && LoginBiz.isLogin()) {
                        AppRouter.openLoginMobileDefault();
                    }
                }
                throw new HttpsErrorException(message);
            } catch (JSONException e) {
                throw new HttpsErrorException("Json 解析错误啦...");
            }
        } else {
            try {
                // Text that is not a JSON object throws JSONException here, which is mapped to the
                // generic parse error below.
                JSONObject dataJson = new JSONObject(response);
                // Nested objects or arrays come back as their JSON text for fastjson to parse; a
                // missing data key gives an empty string.
                response = dataJson.optString("data");
                if (mType.equals(String.class)) {
                    // 目标类型为String时直接强转
                    //noinspection unchecked
                    return (T) response;
                } else {
                    return JSON.parseObject(response, mType, config, featureValues,
                            features != null ? features : EMPTY_SERIALIZER_FEATURES);
                }
            } catch (JSONException e) {
                throw new HttpsErrorException("Json 解析错误啦...");
            } finally {
                // Runs on every exit from the success branch, including thrown parse errors.
                value.close();
            }
        }
    }

    /**
     * True only for a JSON object with a top-level data key. Malformed text counts as having no
     * data, so such a body that mentions exception goes to the error branch, where its failed
     * parse becomes the generic Json error.
     */
    private static boolean hasDataField(String response) {
        try {
            return new JSONObject(response).has("data");
        } catch (JSONException e) {
            return false;
        }
    }
}
