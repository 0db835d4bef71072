// The app's HTTP helper: OkHttp 2 requests whose JSON answers Gson parses into the callback's type.
package com.sh.study.other.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * One client for the whole app. The headers set once at start go with every request (the server
 * knows the user by SH-UUID). Callbacks arrive on the main thread.
 */
public class SOkHttpClientManager {
    /**
     * Built when the class loads, so every static helper below shares one client, one Gson and the
     * current header set.
     */
    private static final SOkHttpClientManager instance = new SOkHttpClientManager();

    /**
     * One OkHttpClient reuses its connection pool and dispatcher threads across all calls.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Starts empty. setHeaders swaps in the whole set, and each request takes whatever set is
     * current when it is built, so requests built earlier keep the older headers.
     */
    private Headers headers = new Headers.Builder().build();

    public static SOkHttpClientManager getInstance() {
        return instance;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    /**
     * Form POST; null values are left out.
     */
    public static void postAsync(String url, ResultCallback<?> callback, String tag, Map<String, String> params) {
        Request request;
        try {
            // Building can throw before anything is sent. formBody turns a null map into an empty
            // form.
            request = getInstance().builder(url, tag).post(formBody(params)).build();
        } catch (IllegalArgumentException e) {
            // An address OkHttp can't read (such as "") ends in onError like any other failure.
            getInstance().deliverError(null, e, callback);
            return;
        }
        // The call runs on OkHttp's threads and this method returns at once.
        getInstance().enqueue(request, callback);
    }

    /**
     * Same as postAsync; the name differs only.
     */
    public static void post(String url, ResultCallback<?> callback, String tag, Map<String, String> params) {
        postAsync(url, callback, tag, params);
    }

    /**
     * Despite the name, these send a POST. Without params the body is an empty form.
     */
    public static void requestAsync(String url, ResultCallback<?> callback, String tag) {
        postAsync(url, callback, tag, null);
    }

    public static void requestAsync(String url, ResultCallback<?> callback, String tag, Map<String, String> params) {
        postAsync(url, callback, tag, params);
    }

    /**
     * GET with the params in the query string; null values are left out.
     */
    public static void getAsync(String url, ResultCallback<?> callback, String tag, Map<String, String> params) {
        // HttpUrl percent-encodes the values, and they follow the map's iteration order. For
        // example, {page=2, q=null} on /list becomes /list?page=2.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        // The GET carries the same shared headers and the caller's tag.
        getInstance().enqueue(getInstance().builder(urlBuilder.build().toString(), tag).get().build(), callback);
    }

    public static void getAsync(String url, ResultCallback<?> callback, String tag) {
        getAsync(url, callback, tag, null);
    }

    public static void get(String url, ResultCallback<?> callback, String tag) {
        getAsync(url, callback, tag, null);
    }

    /**
     * Multipart POST with the file under fileKey.
     */
    public static void uploadFile(String url, ResultCallback<?> callback, File file, String fileKey) throws IOException {
        // Sends a single form part named fileKey, with the file's name as filename and a generic
        // binary media type. The file's bytes are read when OkHttp writes the body. Uploads carry
        // no tag.
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        getInstance().enqueue(getInstance().builder(url, null).post(body).build(), callback);
    }

    /**
     * Entries with null values are skipped, so {a=1, b=null} encodes as a=1.
     */
    private static RequestBody formBody(Map<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private Request.Builder builder(String url, String tag) {
        // headers replaces any header already on the builder with the shared set. The tag is
        // attached to the request as given, even when null.
        return new Request.Builder().url(url).headers(headers).tag(tag);
    }

    /**
     * Non-2xx answers, IO failures and bodies Gson can't read all end in onError.
     */
    private void enqueue(final Request request, final ResultCallback<?> callback) {
        // enqueue returns immediately. Both outcomes below arrive on an OkHttp worker thread and
        // are handed to the main thread by the deliver methods.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                deliverError(req, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A status outside 200..299, say 404, becomes IOException("HTTP 404") so it
                    // takes the same error path as a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body into memory. callback.type, captured when the
                    // callback was built, decides the Gson target. Exceptions thrown later inside
                    // the callback's onResponse are not caught here, since that code runs on the
                    // main thread.
                    Object result = gson.fromJson(response.body().string(), callback.type);
                    deliverResult(result, callback);
                } catch (Exception e) {
                    deliverError(request, e, callback);
                }
            }
        });
    }

    /**
     * request is null when the failure happened before a request existed, as in postAsync.
     */
    private void deliverError(final Request request, final Exception e, final ResultCallback<?> callback) {
        // A new Handler on the main looper is made each time. Posted runnables run on the main
        // thread in the order they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private void deliverResult(final Object result, final ResultCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                ((ResultCallback<Object>) callback).onResponse(result);
            }
        });
    }

    /**
     * The type argument of the subclass decides what the body is parsed into.
     */
    public static abstract class ResultCallback<T> {
        /**
         * Fixed at construction and read by enqueue when parsing.
         */
        final Type type;

        public ResultCallback() {
            // This works only for a direct subclass that names the type argument. new
            // ResultCallback<List<AreaBean>>() {} yields List<AreaBean> with its element type,
            // while a raw subclass falls back to Object and Gson produces its generic maps, lists,
            // strings and numbers.
            Type superclass = getClass().getGenericSuperclass();
            type = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        }

        /**
         * Runs on the main thread, and request may be null.
         */
        public abstract void onError(Request request, Exception e);

        /**
         * Runs on the main thread with the parsed value, which has the type named in the subclass.
         */
        public abstract void onResponse(T response);
    }
}
