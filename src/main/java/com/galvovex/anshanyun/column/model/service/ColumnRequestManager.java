/*
 * Process-wide singleton that fetches a column's articles over Retrofit and reports the raw
 * response text. The service is built lazily on the first call from the server_url resource. Its
 * callback executor posts to the main looper, so every callback after onStart runs on the UI
 * thread. onStart itself runs synchronously on the caller's thread, before the request is queued.
 */
package com.galvovex.anshanyun.column.model.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.digital.callback.ResponseCallback;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ColumnRequestManager {

    private static final ColumnRequestManager instance = new ColumnRequestManager();
    public int requestType;
    private ColumnService service;

    interface ColumnService {
        @GET("getSpecialColumnArticles")
        Call<ResponseBody> getSpecialColumnArticles(@Query("recId") int recId, @Query("topicType") String topicType,
                                                    @Query("lastFileId") int lastFileId, @Query("rowNumber") int rowNumber);
    }

    public static ColumnRequestManager getInstance() {
        return instance;
    }

    /** The body text or the failure reaches the callback on the main thread. */
    public Call[] getSpecialColumnArticles(Context context, int recId, String topicType, int lastFileId, int lastRowNumber,
                                           final ResponseCallback<String> callback) {
        // Built once, so later calls reuse the base URL read through the first context; Retrofit
        // requires that URL to end in '/'.
        if (service == null) {
            service = new Retrofit.Builder().baseUrl(context.getString(R.string.server_url))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(ColumnService.class);
        }
        Call<ResponseBody> call = service.getSpecialColumnArticles(recId, topicType, lastFileId, lastRowNumber);
        callback.onStart();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // The whole body is read as a string here; a read error drops to the
                        // IOException branch and is reported as a failure.
                        callback.onSuccess(response.body().string());
                    } else {
                        // Non-2xx answers report the status code and reason, for example '404 Not
                        // Found'.
                        callback.onFail(response.code() + " " + response.message());
                    }
                } catch (IOException e) {
                    callback.onFail(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors pass the exception's toString, and NewsOneSpecialColumnFragment
                // shows that text on screen.
                callback.onFail(t.toString());
            }
        });
        return new Call[]{call};
    }
}
