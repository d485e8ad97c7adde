/*
 * Turns a Retrofit response body into the type a call declares. For HttpResponse types, the JSON's
 * "result" object becomes the response's Result, and a non-zero code is thrown as HttpResultError.
 * The payload then comes from "data", or for list types from a "rows" or "list" array. Any other
 * type is parsed straight from the body with fastjson. The body is closed in a finally block after
 * each conversion.
 */
package com.fenvatia.scale.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.fenvatia.scale.lib.util.StringHelper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.fenvatia.utils.log.LogManager;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 解析Json为实体数据
 */
public class  FastJsonResponseConverter<T> implements Converter<ResponseBody, T> {

    protected final static Feature[] EMPTY_FEATURES = new Feature[0];

    /**
     * Turns a non-zero server code into an HttpResultError carrying msg, msgcn and code, which
     * ends the conversion.
     */
    private void checkResult(HttpResponse.Result result) {

        if  (result.getCode() != 0) {
            throw new HttpResultError(result.getMsg() ,result.getMsgcn(), result.getCode());
        }
    }

    protected Type type;
    protected ParserConfig parserConfig;
    protected int parserFeatures;
    protected Feature[] features;

    FastJsonResponseConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        this.type = type;
        this.parserConfig = config;
        this.parserFeatures = featureValues;
        this.features = features;
    }

    /**
     * Dispatch depends on whether the declared type's text names HttpResponse. Raw HttpResponse
     * parses only the result, HttpResponse of a plain class goes to parseSingle, HttpResponse of a
     * generic type goes to parseParameterized, and any other type is parsed directly.
     */
    @Override
    public T convert(ResponseBody responseBody) throws IOException  {

        try {
            if (type == null) {
                throw new IllegalStateException("Type is NULL.");
            }

            HttpResponse httpResponse;
            // An empty body returns null without parsing.
            String string = responseBody == null ? "" : responseBody.string();
            //如果是空的请求回来
            if (StringHelper.isNullOrEmpty(string)) {
                return null;
            }

            if (!(type instanceof ParameterizedType) && type.toString().contains(HttpResponse.class.getName())) {
                //没有添加任何泛型
                //HttpResponse
                httpResponse = parseSingle(null, string);
                checkResult(httpResponse.getResult());
                return (T)httpResponse;
            } else if (type.toString().contains(HttpResponse.class.getName())) {
                // Only the first type argument is used; for example, HttpResponse<List<User>>
                // gives List<User>.
                Type paramType = ((ParameterizedType) type).getActualTypeArguments()[0]; //拿到泛型的数据

                if (paramType instanceof ParameterizedType) {
                    //HttpResponse<XXX> 或者 HttpResponse<List<XXX>
                    httpResponse = parseParameterized(((ParameterizedType) paramType), string);
                } else {
                    //HttpResponse<T>
                    httpResponse = parseSingle(((Class<?>) paramType), string);
                }
                checkResult(httpResponse.getResult());

                return (T) httpResponse;
            } else {
                // A null features array is passed to fastjson as an empty one.
                return (T) JSON.parseObject(string, this.type, this.parserConfig, this.parserFeatures, features == null ? EMPTY_FEATURES : features);
            }
        } finally {
            responseBody.close();
        }
    }

    /**
     * The result is filled and checked before any payload is read, so a failed response never
     * parses data. With a null class, only the result is filled.
     */
    private HttpResponse parseSingle(Class<?> clazz, String string) {
        HttpResponse httpResponse = new HttpResponse();
        JSONObject jsonObject = JSON.parseObject(string);
        httpResponse.setResult(parseResult(jsonObject));
        checkResult(httpResponse.getResult());
        if (clazz == null) return httpResponse;

        String clazzName = clazz.getName();

        // This tests the raw text, not the keys, so any occurrence of "data" in the body starts
        // the attempt.
        if (string.contains("data")) {
            try {
                // Reads data as a JSON object and maps it into the class. If data can't be read as
                // an object, the catch below handles String and Integer targets.
                JSONObject object = jsonObject.getJSONObject("data");

                String jsonResult = object.toJSONString();
                Object data = JSON.parseObject(jsonResult, clazz, this.parserConfig, this.parserFeatures, features == null ? EMPTY_FEATURES : features);
                httpResponse.setData(data);
            } catch (Exception ex) {
                //data不是对象时，按String或Integer处理
                if (clazzName.equals(String.class.getName())) {
                    // Example: {"data":"ok"} with String yields "ok", and {"data":5} with Integer
                    // yields 5; any other class ends in IllegalArgumentException.
                    String data = (String) jsonObject.get("data");
                    httpResponse.setData(data);
                } else if (clazzName.equals(Integer.class.getName())) {
                    int data = (int) jsonObject.get("data");
                    httpResponse.setData(data);
                } else {
                    throw new IllegalArgumentException("Entity Error,null or not support...");
                }
            }
        }
        return httpResponse;
    }

    /**
     * Unlike parseSingle, this doesn't check the result code; convert does that after it returns.
     */
    private HttpResponse parseParameterized(ParameterizedType paramType, String string) {
        if (paramType !=null && paramType.getRawType().toString().equals(String.class.getName())) {
            throw new IllegalArgumentException("Entity Error,null or not support String");
        }
        HttpResponse httpResponse = new HttpResponse();
        JSONObject jsonObject = JSON.parseObject(string);
        httpResponse.setResult(parseResult(jsonObject));
        if (paramType == null) return httpResponse;

        // For List types the array is looked for in this order: top-level rows, then a data array,
        // then rows or list inside a data object. Example: {"data":{"list":[...]}} parses the list
        // entries. If none is found, the response carries only its result.
        if (paramType.getRawType().toString().contains("java.util.List")) {
            Type argumentType = paramType.getActualTypeArguments()[0]; //拿到泛型的数据
            Class mClass = (Class) argumentType;
            String rowsJson = null;
            //解析List<XXX>返回数组字典异常，判断解析
            if (jsonObject.containsKey("rows")) {
                rowsJson = jsonObject.getString("rows");
            } else if (jsonObject.containsKey("data")) {
                //data也可能转换成List
                Object tempObj = jsonObject.get("data");
                if (tempObj instanceof JSONArray) {
                    rowsJson = jsonObject.getString("data");
                } else if (tempObj instanceof JSONObject) {

                    // Switches jsonObject to the nested data object, so rows and list are read
                    // from there.
                    jsonObject = jsonObject.getJSONObject("data");
                    if (jsonObject.containsKey("rows")) {
                        rowsJson = jsonObject.getString("rows");
                    } else if (jsonObject.containsKey("list")) {
                        rowsJson = jsonObject.getString("list");
                    }
                }
            }

            if (rowsJson == null) return httpResponse;

            //获取到具体的rows中的值
            Object object = JSON.parseArray(rowsJson, mClass);
            httpResponse.setData(object);

        } else if (paramType.getRawType() instanceof Class) {

            // Generic arguments of the inner type are dropped; data is mapped into the raw class
            // only.
            if (jsonObject.get("data") != null) {//可能没有data
                JSONObject object = jsonObject.getJSONObject("data");
                LogManager.getInstance().debug("dev", "dev  getHttpResponseType getHttpResponseType ...." + object);
                String jsonResult = object.toJSONString();
                Object data = JSON.parseObject(jsonResult, paramType.getRawType(), parserConfig, parserFeatures, features == null ? EMPTY_FEATURES : features);
                httpResponse.setData(data);
            }
        }
        return httpResponse;
    }

    /**
     * A body without "result" gets a freshly constructed Result.
     */
    private HttpResponse.Result parseResult(JSONObject json) {

        if (json.containsKey("result")) {
            Object object = JSON.parseObject(json.getJSONObject("result").toString(), HttpResponse.Result.class);
            return (HttpResponse.Result) object;
        }

        return new HttpResponse.Result();
    }

}
