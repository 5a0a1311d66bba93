/*
 * Builds the JSON request body for each call and picks an envelope by inspecting the value. A
 * value whose Gson text contains a data marker goes under data, a ReqPageModel is sent bare, and
 * anything else goes under params. A null value sends an empty ReqDataModel. Gson is used only to
 * look for the marker; the bytes come from fastjson through getBytes with the factory's settings.
 */
package com.mirotro.secret.commonlibs.dao.https.converter.frastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.mirotro.secret.commonlibs.dao.model.base.ReqDataModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqParamModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.GsonUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public final static MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public SerializeConfig serializeConfig;
    public SerializerFeature[] serializerFeatures;

    public FastJsonRequestBodyConverter(SerializeConfig serializeConfig, SerializerFeature... serializerFeatures) {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = serializerFeatures;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // Null becomes an empty ReqDataModel envelope rather than an empty body.
        if (value == null) {
            return RequestBody.create(MEDIA_TYPE, getBytes(new ReqDataModel<>()));
        }

        byte[] content;
        // The marker is matched anywhere in this text, so a field name or string value that
        // contains it selects the data envelope.
        String param = GsonUtils.toJson(value);
        // 参数中带有数据标记时，包装进data
        if (param.contains("###TAG#DATA###")) {
            ReqDataModel<Object> reqDataModel = new ReqDataModel<>();
            reqDataModel.setData(value);
            content = getBytes(reqDataModel);
        } else {
            // 分页请求直接序列化，不再包装
            if (value instanceof ReqPageModel) {
                content = getBytes(value);
            } else {
                // 其余参数包装进params
                ReqParamModel<Object> reqParamModel = new ReqParamModel<>();
                reqParamModel.setParams(value);
                content = getBytes(reqParamModel);
            }
        }
        return RequestBody.create(MEDIA_TYPE, content);
    }

    /**
     * Picks the same toJSONBytes overloads as the unwrapped request converter, passing an empty
     * feature array when only a config is set.
     */
    private byte[] getBytes(Object object) {
        byte[] content;
        if (serializeConfig != null) {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(object, serializeConfig, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(object, serializeConfig, new SerializerFeature[]{});
            }
        } else if (serializerFeatures != null) {
            content = JSON.toJSONBytes(object, serializerFeatures);
        } else {
            content = JSON.toJSONBytes(object);
        }
        return content;
    }
}
