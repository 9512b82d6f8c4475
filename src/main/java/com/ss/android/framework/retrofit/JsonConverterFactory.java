/*
 * Retrofit asks for one converter per declared type. Responses are matched in the order String,
 * JSONObject, JSONArray, then any JsonElement class, and every other type goes to Gson, so this
 * factory never returns null for a response body and a converter factory registered after it is
 * never reached for one. Requests pick their media type from each value when the call is made, not
 * from the declared type.
 */
package com.ss.android.framework.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ss.android.utils.GsonProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The API clients' converters: a body read as String, org.json JSONObject/JSONArray, Gson's
 * JsonElement, or any other type through the app's Gson; a request body written as JSON (a String
 * that is not JSON goes as a form body).
 */
public class JsonConverterFactory extends Converter.Factory {
    /**
     * Every value that is not a String is sent under this type, and so is a String that looks like
     * JSON.
     */
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used only for a String whose trimmed text starts with neither { nor [, for example
     * "a=1&b=2".
     */
    static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
        if (type == JSONObject.class) {
            return (Converter<ResponseBody, JSONObject>) body -> {
                try {
                    return new JSONObject(body.string());
                } catch (JSONException e) {
                    // The parse error is wrapped as IOException, the only checked exception
                    // convert may throw, so the call fails as an I/O error.
                    throw new IOException(e);
                }
            };
        }
        if (type == JSONArray.class) {
            return (Converter<ResponseBody, JSONArray>) body -> {
                try {
                    return new JSONArray(body.string());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            };
        }
        // The Class check leaves parameterized types to Gson, and isAssignableFrom lets
        // JsonObject, JsonArray and the other JsonElement kinds share this path.
        if (type instanceof Class && JsonElement.class.isAssignableFrom((Class<?>) type)) {
            return (Converter<ResponseBody, Object>) body -> JsonParser.parseString(body.string());
        }
        final Gson gson = GsonProvider.getGson();
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return gson.fromJson(body.charStream(), type);
            } finally {
                // fromJson does not close its reader, so the body is closed here, including when
                // parsing throws.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == RequestBody.class) {
            // Returning null leaves a ready RequestBody to another converter, which sends it
            // unchanged.
            return null;
        }
        return (Converter<Object, RequestBody>) value -> {
            if (value instanceof String) {
                String s = ((String) value).trim();
                // Only this check uses the trimmed text; the body keeps the spaces, so " {}" is
                // sent as JSON with its leading space.
                boolean json = s.startsWith("{") || s.startsWith("[");
                return RequestBody.create(json ? JSON : FORM, (String) value);
            }
            if (value instanceof JSONObject || value instanceof JSONArray || value instanceof JsonElement) {
                // Their toString already gives JSON text, so Gson is skipped.
                return RequestBody.create(JSON, value.toString());
            }
            return RequestBody.create(JSON, GsonProvider.getGson().toJson(value, type));
        };
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<Object, String>) String::valueOf;
    }
}
