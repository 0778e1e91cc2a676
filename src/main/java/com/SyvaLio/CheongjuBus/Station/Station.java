/*
 * Wraps a JSON-backed record as a bus station. Stations match on station_id, and the display name
 * adds the station number in parentheses.
 */
package com.SyvaLio.CheongjuBus.Station;

import com.SyvaLio.CheongjuBus.Common.Obj;

import org.json.JSONObject;

public class Station extends Obj {
    public Station()
    {

    }

    public Station(JSONObject jsonObject)
    {
        super(jsonObject);
    }

    public boolean equal(Station station)
    {
        return getProperty("station_id").equals(station.getProperty("station_id"));
    }

    public String getStationName()
    {
        String name = getProperty("station_name");
        // A number of "-" or "" is treated as absent, so only the name is returned; for example,
        // name A with number 12 gives "A (12)".
        if(getProperty("station_number").equals("-") || getProperty("station_number").equals(""))
        {
            return name;
        }
        return name + " (" + getProperty("station_number") + ")";
    }
}
