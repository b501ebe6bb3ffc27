package com.dornenor.miriego.Comunication;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns Retrofit's two callbacks into one: OK for a successful HTTP reply, FAIL with the error
 * body's text for any other reply, and FAIL with a null response for a call that failed.
 */
public abstract class LaravelCallback<T> implements Callback<T> {

    public abstract void onResponse(ApiCode code, Call<T> call, Response<T> response, Throwable t, String error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onResponse(ApiCode.OK, call, response, null, null);
            return;
        }
        String error = null;
        try {
            if (response.errorBody() != null) {
                error = response.errorBody().string();
            }
        } catch (IOException e) {
            error = e.getMessage();
        }
        onResponse(ApiCode.FAIL, call, response, null, error);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onResponse(ApiCode.FAIL, call, null, t, t.getMessage());
    }
}
