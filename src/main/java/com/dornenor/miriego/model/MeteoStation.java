/*
 * Holds a weather station's id, name, map position and sensor list. The station and its nested
 * types are all Serializable, so a whole station can be passed as one Serializable extra.
 */
package com.dornenor.miriego.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MeteoStation implements Serializable {
    private long id;
    private String name;
    private Position position;
    /**
     * Sensor also implements Serializable, which serializing a station with its sensors requires.
     */
    private ArrayList<Sensor> sensors;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Position getPosition() {
        return position;
    }

    public ArrayList<Sensor> getSensors() {
        return sensors;
    }

    public static class Position implements Serializable {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
