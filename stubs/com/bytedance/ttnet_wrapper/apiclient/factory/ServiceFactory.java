// Stand-in for the company's TTNet wrapper: builds API services from interfaces annotated the Retrofit way, in either
// the fork's readable annotations (http.GET, http.Path, ...) or its obfuscated ones (b.h, b.x, ...). Each method call
// becomes a Call/b_2 that runs through OkHttp 3 against the base URL given.
package com.bytedance.ttnet_wrapper.apiclient.factory;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.body.h;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttnet_wrapper.apiclient.BytesBody;
import com.bytedance.ttnet_wrapper.apiclient.OkHttpCall;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class ServiceFactory {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String FORM = "application/x-www-form-urlencoded; charset=utf-8";
    private static final Gson GSON = new Gson();

    private final OkHttpClient client;

    public ServiceFactory(OkHttpClient client) {
        this.client = client;
    }

    /** True when requests can be sent. */
    public boolean isAvailable() {
        return client != null;
    }

    /** Same as createService. */
    public <T> T createApi(String baseUrl, Class<T> service) {
        return createService(baseUrl, service);
    }

    /** Same as createService (the obfuscated name). */
    public <T> T c(String baseUrl, Class<T> service) {
        return createService(baseUrl, service);
    }

    /** An implementation of service whose methods send their requests to paths below baseUrl. */
    public <T> T createService(final String baseUrl, final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces: " + service);
        }
        final HttpUrl base = HttpUrl.get(baseUrl);
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object self, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return self == args[0];
                                case "hashCode":
                                    return System.identityHashCode(self);
                                default:
                                    return service.getName() + "@" + baseUrl;
                            }
                        }
                        return newCall(base, method, args == null ? new Object[0] : args);
                    }
                });
        return service.cast(proxy);
    }

    private Object newCall(HttpUrl base, Method method, Object[] args) throws IOException {
        String httpMethod = null;
        String relativeUrl = "";
        boolean formEncoded = false;
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                httpMethod = "GET";
                relativeUrl = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                httpMethod = "POST";
                relativeUrl = ((POST) annotation).value();
            } else if (annotation instanceof com.bytedance.retrofit2.b.h) {
                httpMethod = "GET";
                relativeUrl = ((com.bytedance.retrofit2.b.h) annotation).a();
            } else if (annotation instanceof com.bytedance.retrofit2.b.t) {
                httpMethod = "POST";
                relativeUrl = ((com.bytedance.retrofit2.b.t) annotation).a();
            } else if (annotation instanceof com.bytedance.retrofit2.b.g) {
                formEncoded = true;
            }
        }
        if (httpMethod == null) {
            throw new IllegalArgumentException("No HTTP method annotation on " + method);
        }

        String url = relativeUrl;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> fields = new LinkedHashMap<>();
        List<b> headers = new ArrayList<>();
        Object bodyArg = null;
        boolean hasBody = false;
        boolean md5Header = false;
        Object extraInfo = null;

        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            Object arg = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Path) {
                    url = fillPath(url, ((Path) annotation).value(), arg);
                } else if (annotation instanceof com.bytedance.retrofit2.b.x) {
                    url = fillPath(url, ((com.bytedance.retrofit2.b.x) annotation).a(), arg);
                } else if (annotation instanceof QueryMap || annotation instanceof com.bytedance.retrofit2.b.aa) {
                    // A null map, and null keys or values in it, are skipped here, whereas
                    // Retrofit's QueryMap handler throws IllegalArgumentException for each of
                    // these.
                    putAll(query, (Map<?, ?>) arg);
                } else if (annotation instanceof com.bytedance.retrofit2.b.f) {
                    putAll(fields, (Map<?, ?>) arg);
                    formEncoded = true;
                } else if (annotation instanceof Body || annotation instanceof com.bytedance.retrofit2.b.b) {
                    bodyArg = arg;
                    hasBody = true;
                } else if (annotation instanceof com.bytedance.retrofit2.b.af) {
                    if (arg != null) {
                        url = String.valueOf(arg);
                    }
                } else if (annotation instanceof com.bytedance.retrofit2.b.l) {
                    if (arg != null) {
                        for (Object header : (List<?>) arg) {
                            headers.add(toHeader((Header) header));
                        }
                    }
                } else if (annotation instanceof com.bytedance.retrofit2.b.a_2) {
                    md5Header = Boolean.TRUE.equals(arg);
                } else if (annotation instanceof com.bytedance.retrofit2.b.d) {
                    extraInfo = arg;
                }
            }
        }

        HttpUrl resolved = base.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + base + ", relative: " + url);
        }
        HttpUrl.Builder urlBuilder = resolved.newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        h body = null;
        if (formEncoded) {
            body = formBody(fields);
        } else if (hasBody) {
            body = toBody(bodyArg);
        }
        if (md5Header && body != null) {
            headers.add(new b("Content-MD5", md5Base64(body)));
        }

        c request = new c(httpMethod, urlBuilder.build().toString(), headers, body, extraInfo);
        Type returnType = method.getGenericReturnType();
        Class<?> rawReturn = method.getReturnType();
        if (rawReturn != b_2.class && rawReturn != Call.class) {
            throw new IllegalArgumentException("Service methods must return Call or b_2: " + method);
        }
        // A Call or b_2 return type with no type argument falls back to a String response here,
        // while Retrofit rejects a raw Call return type with IllegalArgumentException.
        Type responseType = String.class;
        if (returnType instanceof ParameterizedType) {
            responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return new OkHttpCall<Object>(client, request, responseType);
    }

    /** The fork's request body for an argument: kept as is for its own bodies, JSON for the rest. */
    public static h toBody(Object arg) {
        if (arg == null) {
            return new BytesBody(JSON, new byte[0]);
        }
        if (arg instanceof h) {
            return (h) arg;
        }
        if (arg instanceof byte[]) {
            return new BytesBody("application/octet-stream", (byte[]) arg);
        }
        if (arg instanceof String) {
            return new BytesBody(JSON, (String) arg);
        }
        if (arg instanceof JsonElement) {
            return new BytesBody(JSON, arg.toString());
        }
        return new BytesBody(JSON, GSON.toJson(arg));
    }

    /** A form-encoded body of the fields, in their order. */
    public static h formBody(Map<String, String> fields) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return new BytesBody(FORM, sb.toString());
    }

    private static b toHeader(Header header) {
        return header instanceof b ? (b) header : new b(header.getName(), header.getValue());
    }

    private static void putAll(Map<String, String> target, Map<?, ?> source) {
        if (source == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }

    private static String fillPath(String url, String name, Object value) throws UnsupportedEncodingException {
        if (value == null) {
            throw new IllegalArgumentException("Path parameter \"" + name + "\" value must not be null.");
        }
        String encoded = URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        return url.replace("{" + name + "}", encoded);
    }

    private static String md5Base64(h body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        body.writeTo(out);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(out.toByteArray());
            return android.util.Base64.encodeToString(digest, android.util.Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
