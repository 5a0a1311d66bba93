/*
 * Supplies Retrofit with fastjson converters that send request values as plain JSON and parse
 * whole response bodies into the declared type, with no envelope. Parser settings (config, feature
 * bitmask, feature array) and serializer settings (config, feature array) sit in public mutable
 * fields. Each converter request passes the current references into a new converter, so replacing
 * a field later does not change converters already built. The setters return this so they can be
 * chained after create().
 */
package com.mirotro.secret.commonlibs.dao.https.converter.fastjsonorigin;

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

public class FastJsonOriginConverterFactory extends Converter.Factory {

    public static FastJsonOriginConverterFactory create() {
        return new FastJsonOriginConverterFactory();
    }

    /**
     * Defaults to fastjson's shared global parser config, so deserializers registered on that
     * instance apply to every parse unless another config is set.
     */
    public ParserConfig mParserConfig = ParserConfig.getGlobalInstance();
    /**
     * Bitmask of parser features, starting from fastjson's default set; fastjson adds the Feature
     * array below on top of this mask at parse time.
     */
    public int featureValues = JSON.DEFAULT_PARSER_FEATURE;
    /**
     * Null by default; the response converter substitutes an empty array when it is null.
     */
    public Feature[] features;
    /**
     * Null here and in serializerFeatures selects a different toJSONBytes overload in the request
     * converter.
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
        // Type and annotations are ignored, so this factory offers the same serializer settings
        // for every parameter Retrofit asks about.
        return new FastJsonRequestBodyOriginConverter<>(serializeConfig, serializerFeatures);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Always returns a converter, capturing the declared type for parsing; because it is
        // non-null, Retrofit does not consult any factory added after this one for response
        // bodies.
        return new FastJsonResponseBodyOriginConverter<>(type, mParserConfig, featureValues, features);
    }

    /**
     * 设置解析配置
     *
     * @param parserConfig
     * @return FastJsonOriginConverterFactory
     */
    public FastJsonOriginConverterFactory setParserConfig(ParserConfig parserConfig) {
        mParserConfig = parserConfig;
        return this;
    }

    /**
     * 设置解析特征值
     *
     * @param featureValues
     * @return FastJsonOriginConverterFactory
     */
    public FastJsonOriginConverterFactory setParserFeatureValues(int featureValues) {
        this.featureValues = featureValues;
        return this;
    }

    /**
     * 设置解析特征
     *
     * @param features
     * @return FastJsonOriginConverterFactory
     */
    public FastJsonOriginConverterFactory setParserFeatures(Feature[] features) {
        this.features = features;
        return this;
    }

    /**
     * 设置自定义序列化配置
     *
     * @param serializeConfig
     * @return FastJsonOriginConverterFactory
     */
    public FastJsonOriginConverterFactory setSerializeConfig(SerializeConfig serializeConfig) {
        this.serializeConfig = serializeConfig;
        return this;
    }

    /**
     * 设置序列化特征
     *
     * @param serializerFeatures
     * @return FastJsonOriginConverterFactory
     */
    public FastJsonOriginConverterFactory setSerializerFeatures(SerializerFeature[] serializerFeatures) {
        this.serializerFeatures = serializerFeatures;
        return this;
    }
}
