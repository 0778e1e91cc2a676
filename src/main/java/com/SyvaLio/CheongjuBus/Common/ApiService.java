/*
 * Retrofit interface for two servers: the app's own API (route stop lists, ad settings, database
 * version, arrivals) and the BIS search pages (stop lists and arrivals). Every call returns a raw
 * ResponseBody, so callers read and parse the text themselves.
 */
package com.SyvaLio.CheongjuBus.Common;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService
{
    String API_URL = "http://busapp.example/CheongjuBus/";
    String BIS_URL = "https://www.dcbis.go.kr/";


    // --------------------------------------------------------
    @POST("api/stop_list.php")
    Call<ResponseBody> getStopList1(@Query("route_id") String routeId);


    @GET("api/ad.php")
    Call<ResponseBody> getAD();


    @GET("api/db_version.php")
    Call<ResponseBody> getDBVersion();


    @POST("api/arrival_list.php")
    Call<ResponseBody> getArrivalList1(@Query("station_id") String stationId, @Query("sort") String sort);


    // --------------------------------------------------------
    // BIS
    @POST("search/getRouteView.do")
    Call<ResponseBody> getStopList2(@Query("routeId") String routeId);


    @POST("search/getStopView.do")
    Call<ResponseBody> getArrivalList2(@Query("sttnSrvcId") String sttnSrvcId, @Query(value="routeId") String routeId);

}
