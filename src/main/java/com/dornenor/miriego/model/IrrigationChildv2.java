/*
 * Splits the start Date into hour, day, month and year through a fresh Calendar in the default
 * time zone on each call.
 */
package com.dornenor.miriego.model;

import java.util.Calendar;
import java.util.Date;

/**
 * One irrigation: its start and its duration in hours.
 */
public class IrrigationChildv2 {
    private Date inicio;
    private int duracion;

    private int get(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(inicio);
        return calendar.get(field);
    }

    public int getParsedHourInit() {
        return get(Calendar.HOUR_OF_DAY);
    }

    public int getParsedDayInit() {
        return get(Calendar.DAY_OF_MONTH);
    }

    public int getParsedMonthInit() {
        // Calendar months are 0-based, so March, stored as 2, returns 3.
        return get(Calendar.MONTH) + 1;
    }

    public int getParsedYearInit() {
        return get(Calendar.YEAR);
    }

    public int getDuration() {
        return duracion;
    }
}
