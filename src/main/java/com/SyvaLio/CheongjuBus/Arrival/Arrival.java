/*
 * Holds one bus arrival as a property object built from JSON, and getRoute copies its five route
 * fields into a new Route.
 */
package com.SyvaLio.CheongjuBus.Arrival;

import com.SyvaLio.CheongjuBus.Common.Obj;
import com.SyvaLio.CheongjuBus.Route.Route;

import org.json.JSONObject;

public class Arrival extends Obj {

    public Arrival() {

    }

    public Arrival(JSONObject obj) {
        super(obj);
    }

    /**
     * Each call builds a new Route, and no other arrival property is copied.
     */
    public Route getRoute() {
        Route route = new Route();
        route.setProperty("route_id", getProperty("route_id"));
        route.setProperty("route_type", getProperty("route_type"));
        route.setProperty("route_color", getProperty("route_color"));
        route.setProperty("route_number", getProperty("route_number"));
        route.setProperty("route_direction", getProperty("route_direction"));
        return route;
    }
}
