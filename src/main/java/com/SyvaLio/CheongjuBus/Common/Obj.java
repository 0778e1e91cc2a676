package com.SyvaLio.CheongjuBus.Common;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @description         DB의 1개 row를 관리한다.
 */
public class Obj implements Serializable
{
    protected HashMap<String, String> property;

    public Obj()
    {
        property = new HashMap<String, String>();
    }


    public Obj(JSONObject obj)
    {
        property = Common.JSONToHashMap(obj);
    }


    /**
     * 객체의 속성을 설정한다.
     * @param key   : Key
     * @param value : Value
     */
    public void setProperty(String key, String value)
    {
        if(value == null) value = "";
        property.put(key, value);
    }


    /**
     * 객체의 속성을 반환한다.
     * @param key   : Key
     * @return      : Value
     */
    public String getProperty(String key)
    {
        String value = "";
        if(property.containsKey(key) && property.get(key) != null && !property.get(key).equals("null"))
        {
            value = property.get(key);
            if(value == null || value.equals("null") ) value = "";
        }
        return value;
    }


    /**
     * 객체를 JSONObject형태로 반환한다.
     * @return      : JSONObject
     */
    public JSONObject getJSON()
    {
        return Common.hashMapToJSON(property);
    }

}
