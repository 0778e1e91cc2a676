package com.SyvaLio.CheongjuBus.Common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description         공통으로 사용하는 항목
 */
public class Common
{
    public final static String SERVER_URL  = "http://busapp.example/CheongjuBus";


    /**
     * JSONObject를 HashMap으로 변환한다.
     * @param obj   : JSONObject
     * @return  HashMap<String, String>
     */
    public static HashMap<String, String> JSONToHashMap(JSONObject obj)
    {
        HashMap<String, String> h = new HashMap<String, String>();

        Iterator<String> iter = obj.keys();
        while (iter.hasNext())
        {
            try
            {
                String key = iter.next();
                String value = obj.get(key).toString();
                if(value == null) value = "";
                h.put(key, value);
            }
            catch (Exception e) {}
        }

        return h;
    }


    /**
     * HashMap을 JSONObject로 변경한다.
     * @param obj   : HashMap
     * @return  JSONObject
     */
    public static JSONObject hashMapToJSON(HashMap<String, String> obj)
    {
        JSONObject result = new JSONObject();

        Set<String> keyList = obj.keySet();
        for(String key : keyList)
        {
            String value = obj.get(key);

            if(value == null) value = "";
            try
            {
                result.put(key, value);
            } catch (JSONException e) { }
        }

        return result;
    }


    /**
     * 좌표간 거리 구하기
     * @param lat1  : 위도1
     * @param lon1  : 경도1
     * @param lat2  : 위도2
     * @param lon2  : 경도2
     * @return      : 좌표간 거리
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2)
    {
        double theta, dist;
        theta = lon2 - lon1;
        dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(theta));
        // Rounding can put equal points slightly above 1, where acos gives NaN.
        dist = Math.acos(Math.min(dist, 1));
        dist = Math.toDegrees(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 1609.344;

        return dist;
    }
}
