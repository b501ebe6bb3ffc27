/*
 * Wraps one Retrofit call for a single hydrant: set the listener, then call ejecutar, which
 * enqueues one new request on each call.
 */
package com.dornenor.miriego.Downloads;

import android.content.Context;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.Resumen;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads a hydrant's consumption summary and hands it to the listener on the main thread when
 * one came.
 */
public class DownloadResumenHidranteAsync {

    public interface OnDownloadResumenAsynsEnd {
        void onEnd(Resumen resumen);
    }

    private final Context context;
    private final long hydrantId;
    /**
     * Read when the reply arrives, so a listener set after ejecutar but before the reply still
     * receives it.
     */
    private OnDownloadResumenAsynsEnd listener;

    public DownloadResumenHidranteAsync(Context context, long hydrantId) {
        this.context = context;
        this.hydrantId = hydrantId;
    }

    public void setOnDownloadResumenAsynsEnd(OnDownloadResumenAsynsEnd listener) {
        this.listener = listener;
    }

    public void ejecutar() {
        Api.RaizApi.Normal.post(context)
                .getResumenConsumosHidrante(MyPreferences.getToken(context), hydrantId)
                .enqueue(new LaravelCallback<Resumen>() {
                    @Override
                    public void onResponse(ApiCode code, Call<Resumen> call, Response<Resumen> response,
                                           Throwable t, String error) {
                        // Unlike the list download, a failed call or a null body is dropped
                        // without calling the listener, so the caller cannot tell a failure from a
                        // reply that is still pending.
                        if (code == ApiCode.OK && response.body() != null && listener != null) {
                            listener.onEnd(response.body());
                        }
                    }
                });
    }
}
