/*
 * Runs read-only lookups on the local SQLite bus database at DB_PATH, so setDBPath must run before
 * any query. Each method opens the file, runs one query, copies every column of each row as a
 * string into the property map of a Station or Route, and closes the file in finally. Errors are
 * caught, and the method returns what it had collected so far: a partial or empty list, or null
 * for getRoute.
 */
package com.SyvaLio.CheongjuBus.Common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SyvaLio.CheongjuBus.Route.Route;
import com.SyvaLio.CheongjuBus.Station.Station;

import java.util.ArrayList;

/**
 * @description         데이터베이스를 관리한다.
 */
public class DBManager
{
    public static final String DB_NAME = "CheongjuBus.sqlite";  // 데이터베이스 이름
    /**
     * Set by setDBPath and read by every query here; DBdownloader also writes the downloaded file
     * to this path.
     */
    public static String DB_PATH = "";                          // 데이터베이스 위치


    /**
     * DB 위치를 입력한다.
     * @param context
     */
    public static void setDBPath(Context context)
    {
        // Puts the database in the app's private files directory, which is the same file
        // DBdownloader overwrites.
        DB_PATH = context.getFilesDir() + "/" + DB_NAME;
    }


    /**
     * 정류소 목록을 반환한다.
     * @param keyword   : 검색어
     * @return          : 검색된 정류소 목록
     */
    public static ArrayList<Station> getStationList(String keyword)
    {
        ArrayList<Station> list = new ArrayList<Station>();

        SQLiteDatabase db   = null;
        Cursor cursor       = null;
        try
        {
            // Opened per call and closed in finally, so no connection is held between searches;
            // NO_LOCALIZED_COLLATORS skips locale collator setup.
            db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String query = "SELECT * FROM station WHERE station_name LIKE ? OR station_number LIKE ? ORDER BY station_name ASC, station_id ASC";
            // The keyword is wrapped in % so that it matches anywhere in the name or number; for
            // example, "12" matches station_number "3125". It is bound as a parameter, but % or _
            // typed inside it still act as wildcards.
            String pattern = "%" + keyword + "%";
            cursor = db.rawQuery(query, new String[]{pattern, pattern});

            // If the query or a row read throws, the loop stops and the rows already added are
            // returned without any error signal.
            while (cursor.moveToNext())
            {
                Station item = new Station();

                // Each column name becomes a property key; getString gives null for SQL NULL,
                // which setProperty stores as "".
                String[] columns = cursor.getColumnNames();
                for (String column : columns)
                {
                    item.setProperty(column, cursor.getString(cursor.getColumnIndex(column)));
                }
                list.add(item);
            }
        }
        catch (Exception e) {}
        finally
        {
            if(db != null)      db.close();
            if(cursor != null)  cursor.close();
        }

        return list;
    }


    /**
     * 노선 목록을 반환한다.
     * @param keyword   : 검색어
     * @return          : 검색된 노선 목록
     */
    public static ArrayList<Route> getRouteList(String keyword)
    {
        ArrayList<Route> list = new ArrayList<Route>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String query = "SELECT * FROM route WHERE route_number LIKE ? ORDER BY route_number ASC, route_direction ASC";
            // Matches only on route_number; results are ordered by number, then by direction, so
            // both directions of a route appear together.
            cursor = db.rawQuery(query, new String[]{"%" + keyword + "%"});

            while (cursor.moveToNext())
            {
                Route item = new Route();

                String[] columns = cursor.getColumnNames();
                for (String column : columns)
                {
                    item.setProperty(column, cursor.getString(cursor.getColumnIndex(column)));
                }
                list.add(item);
            }
        }
        catch (Exception e) {}
        finally
        {
            if(db != null)      db.close();
            if(cursor != null)  cursor.close();
        }

        return list;
    }


    /**
     * 노선 1개를 반환한다.
     * @param routeId   : 노선id
     * @return          : 검색된 노선
     */
    public static Route getRoute(String routeId)
    {
        // Stays null when no row has this route_id or when the query fails.
        Route item = null;

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            String query = "SELECT * FROM route WHERE route_id = ?";
            cursor = db.rawQuery(query, new String[]{String.valueOf(routeId)});

            // If several rows matched, each one overwrites item, and the last one is returned.
            while (cursor.moveToNext())
            {
                item = new Route();

                String[] columns = cursor.getColumnNames();
                for (String column : columns)
                {
                    item.setProperty(column, cursor.getString(cursor.getColumnIndex(column)));
                }
            }
        }
        catch (Exception e) {}
        finally
        {
            if(db != null)      db.close();
            if(cursor != null)  cursor.close();
        }

        return item;
    }


    /**
     * 모든 정류소 목록을 반환한다.
     * @return  : 검색된 정류소 목록
     */
    public static ArrayList<Station> getAllStationList()
    {
        ArrayList<Station> list = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try
        {
            db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // The filter leaves out stations whose latitude or longitude is 0 or below, so every
            // returned station has usable coordinates.
            cursor = db.query(
                "station",
                null, // 모든 컬럼 선택
                "latitude > 0 AND longitude > 0",
                null,
                null,
                null,
                null
            );

            while(cursor.moveToNext())
            {
                Station item = new Station();
                for(String column : cursor.getColumnNames())
                {
                    int idx = cursor.getColumnIndex(column);
                    // getColumnIndex returns -1 for an unknown name, so this guard skips that
                    // column instead of throwing.
                    if(idx >= 0)
                    {
                        item.setProperty(column, cursor.getString(idx));
                    }
                }
                list.add(item);
            }
        }
        catch(Exception e)
        {
            // Unlike the other queries, this one logs its failure before it returns the partial
            // list.
            e.printStackTrace();
        }
        finally
        {
            if(cursor != null)  cursor.close();
            if(db != null)      db.close();
        }

        return list;
    }
}
