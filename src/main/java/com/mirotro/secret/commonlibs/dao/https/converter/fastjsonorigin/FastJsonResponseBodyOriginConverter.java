/*
 * Turns a Retrofit response body into the declared type with fastjson, or throws
 * HttpsErrorException when the body is a JSON object that carries a top-level exception field. The
 * body text is read once and checked for that error shape. Otherwise it is returned as-is for a
 * String target, or the whole text is parsed into mType with the parser settings captured from the
 * factory.
 */
package com.mirotro.secret.commonlibs.dao.https.converter.fastjsonorigin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.mirotro.secret.commonlibs.dao.https.converter.HttpsErrorException;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public final class FastJsonResponseBodyOriginConverter<T> implements Converter<ResponseBody, T> {
    public static final Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];
    public Type mType;
    public ParserConfig config;
    public int featureValues;
    public Feature[] features;

    public FastJsonResponseBodyOriginConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        super();
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // A body that reports zero length yields null without being read; an unknown length (-1)
        // still goes on to be read.
        if (value.contentLength() == 0) {
            return null;
        }
        // Reads the whole body into memory as one string; everything below works on this text.
        String response = value.string();

        // Any non-empty body with a top-level exception field is treated as a server error, and
        // its message field becomes the exception text. A missing message gives an empty one.
        if (EmptyUtils.isNotEmpty(response) && response.contains("exception") && hasExceptionField(response)) {
            try {
                JSONObject dataJson = new JSONObject(response);
                String message = dataJson.optString("message");
                throw new HttpsErrorException(message);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new HttpsErrorException("Json 解析错误啦...");
            }
        } else {
            try {
                if (mType.equals(String.class)) {
                    // 目标类型为String时直接强转
                    return (T) response;
                } else {
                    // Text that does not fit mType comes out as fastjson's own exception, not
                    // HttpsErrorException.
                    return JSON.parseObject(response, mType, config, featureValues,
                            features != null ? features : EMPTY_SERIALIZER_FEATURES);
                }
            } finally {
                // Closes the body whether the cast or the parse returns or throws.
                value.close();
            }
        }
    }

    /**
     * True only when the text parses as a JSON object with an exception key at the top level.
     * Arrays, nested keys and malformed text give false; for example {"data":{"exception":1}}
     * returns false.
     */
    private static boolean hasExceptionField(String response) {
        try {
            return new JSONObject(response).has("exception");
        } catch (JSONException e) {
            return false;
        }
    }
}
