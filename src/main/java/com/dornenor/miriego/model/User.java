package com.dornenor.miriego.model;

/**
 * The reply to login: the token every later call sends, and whether the user is an admin.
 */
public class User {
    private String token;
    private Boolean admin;

    public String getToken() {
        return token;
    }

    public Boolean getAdmin() {
        return admin;
    }
}
