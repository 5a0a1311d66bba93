/*
 * Supplies Retrofit with the enveloping fastjson converters: request values are wrapped before
 * serialization, and responses are unwrapped from their data field. Parser and serializer settings
 * live in public mutable fields. Each converter request copies their current references into a new
 * converter, so later setter calls affect only converters built afterwards. The setters return
 * this so that configuration can be chained as create().setX(...).
 */
package com.mirotro.secret.commonlibs.dao.https.converter.frastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    /**
     * Starts as fastjson's shared global config, so type registrations made there apply to every
     * response parse.
     */
    public ParserConfig mParserConfig = ParserConfig.getGlobalInstance();
    /**
     * Parser feature bitmask, starting from fastjson's default set; the features array is combined
     * with it at parse time.
     */
    public int featureValues = JSON.DEFAULT_PARSER_FEATURE;
    /**
     * May stay null; the response converter swaps in an empty array.
     */
    public Feature[] features;
    /**
     * Together with serializerFeatures, decides which toJSONBytes overload getBytes uses.
     */
    public SerializeConfig serializeConfig;
    public SerializerFeature[] serializerFeatures;

    public ParserConfig getParserConfig() {
        return mParserConfig;
    }

    public int getParserFeatureValues() {
        return featureValues;
    }

    public Feature[] getParserFeatures() {
        return features;
    }

    public SerializeConfig getSerializeConfig() {
        return serializeConfig;
    }

    public SerializerFeature[] getSerializerFeatures() {
        return serializerFeatures;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] annotations1, Retrofit retrofit) {
        // Ignores type and annotations, so every request parameter goes through the same
        // enveloping logic.
        return new FastJsonRequestBodyConverter<>(serializeConfig, serializerFeatures);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returns a converter for every type. Since it is never null, factories added after this
        // one are not asked about response bodies.
        return new FastJsonResponseBodyConverter<>(type, mParserConfig, featureValues, features);
    }

    /**
     * 设置解析配置
     *
     * @param parserConfig
     * @return FastJsonConverterFactory
     */
    public FastJsonConverterFactory setParserConfig(ParserConfig parserConfig) {
        mParserConfig = parserConfig;
        return this;
    }

    /**
     * 设置解析特征值
     *
     * @param featureValues
     * @return FastJsonConverterFactory
     */
    public FastJsonConverterFactory setParserFeatureValues(int featureValues) {
        this.featureValues = featureValues;
        return this;
    }

    /**
     * 设置解析特征
     *
     * @param features
     * @return FastJsonConverterFactory
     */
    public FastJsonConverterFactory setParserFeatures(Feature[] features) {
        this.features = features;
        return this;
    }

    /**
     * 设置自定义序列化配置
     *
     * @param serializeConfig
     * @return FastJsonConverterFactory
     */
    public FastJsonConverterFactory setSerializeConfig(SerializeConfig serializeConfig) {
        this.serializeConfig = serializeConfig;
        return this;
    }

    /**
     * 设置序列化特征
     *
     * @param serializerFeatures
     * @return FastJsonConverterFactory
     */
    public FastJsonConverterFactory setSerializerFeatures(SerializerFeature[] serializerFeatures) {
        this.serializerFeatures = serializerFeatures;
        return this;
    }
}
