/*
 * Retrofit converter factory that turns every response body into the requested type through
 * FastJsonResponseConverter. It uses fastjson's global parser config and default feature flags.
 */
package com.fenvatia.scale.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 解析Json为实体数据
 */
public class  FastJsonConverterFactory extends Converter.Factory {

    protected ParserConfig parserConfig = ParserConfig.getGlobalInstance();
    protected int parserFeature = JSON.DEFAULT_PARSER_FEATURE;
    protected Feature[] features;

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    /**
     * Only response bodies are handled here. requestBodyConverter isn't overridden, so request
     * bodies are left to Retrofit's other converters.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        return new FastJsonResponseConverter(type, parserConfig, parserFeature, features);
    }
}
