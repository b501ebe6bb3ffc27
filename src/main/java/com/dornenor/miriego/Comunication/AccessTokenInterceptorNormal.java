/*
 * Registered on an OkHttp client, it sets the header on a copy of the outgoing request and passes
 * that copy on down the chain, leaving the original request as it was.
 */
package com.dornenor.miriego.Comunication;

import android.content.Context;

import com.dornenor.miriego.helpers.MyPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored user token to each request as its Authorization header, when there is one.
 */
public class AccessTokenInterceptorNormal implements Interceptor {

    private final Context context;

    public AccessTokenInterceptorNormal(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every call rather than kept in a field, so a token saved or cleared later
        // applies to the next request.
        String token = MyPreferences.getToken(context);
        if (token != null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
