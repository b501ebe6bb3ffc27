/*
 * Wraps one Retrofit call: the constructor fixes the hydrant and page, an optional listener is
 * set, and ejecutar sends the request. The reply reaches the listener through LaravelCallback,
 * which turns both HTTP errors and network failures into FAIL.
 */
package com.dornenor.miriego.Downloads;

import android.content.Context;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.ItemIrrigationParent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads one page of a hydrant's irrigation list, in the order stored by MyPreferences, and
 * hands it (null when the call failed) to the listener on the main thread.
 */
public class DownloadListadoPpalAsync {

    public interface OnDescargaListadoPpalAsynsEnd {
        void onEnd(ArrayList<ItemIrrigationParent> items);
    }

    private final Context context;
    private final long hydrantId;
    private final int page;
    /**
     * Not final, and read only when the reply arrives, so it can be set after ejecutar as long as
     * that happens before the reply.
     */
    private OnDescargaListadoPpalAsynsEnd listener;

    public DownloadListadoPpalAsync(Context context, long hydrantId, int page) {
        this.context = context;
        this.hydrantId = hydrantId;
        this.page = page;
    }

    public void setOnDescargaListadoPpalAsynsEnd(OnDescargaListadoPpalAsynsEnd listener) {
        this.listener = listener;
    }

    public void ejecutar() {
        // Each call to ejecutar enqueues a new request, with the stored token passed as an
        // argument.
        Api.RaizApi.Normal.post(context)
                .getListadoRiegos(MyPreferences.getToken(context), hydrantId, page, MyPreferences.getFilter(context))
                .enqueue(new LaravelCallback<ArrayList<ItemIrrigationParent>>() {
                    @Override
                    public void onResponse(ApiCode code, Call<ArrayList<ItemIrrigationParent>> call,
                                           Response<ArrayList<ItemIrrigationParent>> response, Throwable t, String error) {
                        if (listener != null) {
                            // A FAIL reply gives null, and so does an OK reply whose body is null;
                            // on a network failure response is null but is never read, because
                            // code is FAIL.
                            listener.onEnd(code == ApiCode.OK ? response.body() : null);
                        }
                    }
                });
    }
}
