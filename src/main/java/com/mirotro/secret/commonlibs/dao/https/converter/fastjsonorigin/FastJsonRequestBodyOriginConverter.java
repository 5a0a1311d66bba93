/*
 * Serializes any Retrofit request value to JSON bytes with fastjson and wraps them in a UTF-8 JSON
 * request body without adding an envelope.
 */
package com.mirotro.secret.commonlibs.dao.https.converter.fastjsonorigin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class FastJsonRequestBodyOriginConverter<T> implements Converter<T, RequestBody> {
    /**
     * Content type shared by every body built here.
     */
    public final static MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public SerializeConfig serializeConfig;
    public SerializerFeature[] serializerFeatures;

    public FastJsonRequestBodyOriginConverter(SerializeConfig serializeConfig, SerializerFeature... serializerFeatures) {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = serializerFeatures;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        byte[] content;
        // Picks a toJSONBytes overload from the settings that are present; with a config but no
        // features an empty array is passed, because that overload takes the features explicitly.
        if (serializeConfig != null) {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(value, serializeConfig, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value, serializeConfig, new SerializerFeature[]{});
            }
        } else if (serializerFeatures != null) {
            content = JSON.toJSONBytes(value, serializerFeatures);
        } else {
            // With neither setting, fastjson's global serialize config and default features apply.
            content = JSON.toJSONBytes(value);
        }
        return RequestBody.create(MEDIA_TYPE, content);
    }
}
