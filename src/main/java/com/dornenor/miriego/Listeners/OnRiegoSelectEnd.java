/*
 * Callback taking a hydrant id, an hour, a date and a duration.
 */
package com.dornenor.miriego.Listeners;

public interface OnRiegoSelectEnd {
    void onEnd(long hydrantId, int hour, int day, int month, int year, int duration);
}
