/*
 * Two outcomes that LaravelCallback hands to its single callback.
 */
package com.dornenor.miriego.Comunication;

public enum ApiCode {
    OK,
    FAIL
}
