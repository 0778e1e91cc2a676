/*
 * Holds one entry of a route's stop list as a property set, built empty or from a JSON object, and
 * can turn itself into a Station.
 */
package com.SyvaLio.CheongjuBus.Stop;

import com.SyvaLio.CheongjuBus.Common.Obj;
import com.SyvaLio.CheongjuBus.Station.Station;

import org.json.JSONObject;

public class Stop extends Obj {
    public Stop() {
        super();
    }

    public Stop(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Copies only the six station keys into a new Station, so stop_seq, run_direction, bus and
     * congestion keys stay on the Stop and are not carried over.
     */
    public Station getStation() {
        Station station = new Station();
        station.setProperty("station_id", getProperty("station_id"));
        station.setProperty("station_number", getProperty("station_number"));
        station.setProperty("station_name", getProperty("station_name"));
        station.setProperty("next_station_name", getProperty("next_station_name"));
        station.setProperty("latitude", getProperty("latitude"));
        station.setProperty("longitude", getProperty("longitude"));
        return station;
    }
}
