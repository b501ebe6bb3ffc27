/*
 * Keeps the logged-in user and the list ordering in the private "miriego" SharedPreferences. The
 * user is stored as Gson JSON and parsed again on every read, so each getToken call does a full
 * parse.
 */
package com.dornenor.miriego.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornenor.miriego.model.User;
import com.google.gson.Gson;

public class MyPreferences {

    private static final String PREFS = "miriego";
    private static final String KEY_USER = "user";
    // The irrigation list's ordering: the group-by dialog shows it and stores it under this key.
    private static final String KEY_ORDER = "orderBy";

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static User getUser(Context c) {
        String json = prefs(c).getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static void setUser(Context c, User user) {
        // Passing null stores the JSON text null, which reads back as a null user, so getToken
        // then returns null.
        prefs(c).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static String getToken(Context c) {
        User user = getUser(c);
        return user == null ? null : user.getToken();
    }

    public static int getFilter(Context c) {
        // Reads the same key that setOrderBy writes; 0 when nothing has been stored.
        return prefs(c).getInt(KEY_ORDER, 0);
    }

    public static void setOrderBy(Context c, int orderBy) {
        prefs(c).edit().putInt(KEY_ORDER, orderBy).apply();
    }
}
