/*
 * Wraps a JSON-backed record as a bus route. Two routes match when their route_id values are
 * equal, and route_color is turned into an Android color int.
 */
package com.SyvaLio.CheongjuBus.Route;

import android.graphics.Color;

import com.SyvaLio.CheongjuBus.Common.Obj;

import org.json.JSONObject;

public class Route extends Obj {

    public Route()
    {

    }

    public Route(JSONObject jsonObject)
    {
        super(jsonObject);
    }

    public boolean equal(Route route)
    {
        return getProperty("route_id").equals(route.getProperty("route_id"));
    }

    public String getRouteNumber()
    {
        return getProperty("route_number");
    }

    public int getRouteColor()
    {
        // This default is returned whenever the parse below throws.
        int color = Color.parseColor("#1266FF");

        try
        {
            // Any exception from parseColor, such as one for an unrecognized color string, is
            // swallowed and the default is kept.
            color = Color.parseColor(getProperty("route_color"));
        }
        catch (Exception ex)
        {

        }

        return color;
    }
}
