/*
 * Keeps four lists in the app's private "preferences" SharedPreferences file: recently searched
 * stations, recently searched routes, bookmarked stations and bookmarked routes. Each list is
 * stored as a JSON array string under its own key. Get methods parse that string back into Station
 * or Route objects, and the is-methods scan it with equal. Add methods check with the matching
 * is-method, then write a new list with the new item first and the stored items after it. Delete
 * methods rewrite the list without the matching items, and every write goes through the matching
 * update method, which replaces the whole key.
 */
package com.SyvaLio.CheongjuBus.Common;

import android.content.Context;
import android.content.SharedPreferences;

import com.SyvaLio.CheongjuBus.Route.Route;
import com.SyvaLio.CheongjuBus.Station.Station;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own. Every method takes a Context only to reach SharedPreferences, so the
 * stored strings are the single shared record that all callers read and write.
 */
public class UseLogManager {

    /* 최근 검색된 정류소 리스트를 리턴합니다. */
    public static ArrayList<Station> getRecentSearchedStationList(Context context) {
        // Returned even when nothing is stored, so callers get an empty list rather than null.
        ArrayList<Station> recentSearchedStationList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // The empty-string default marks a key that was never written; once any update method has
        // run, the value is at least "[]", which parses to zero elements.
        String str = preferences.getString("recentSearchedStationList", "");
        if (!str.equals("")) {
            // If parsing fails partway, the catch swallows the error and the stations already
            // added are returned, so a damaged entry cuts the list off at that point.
            try {
                JSONArray recentSearchedStationArray = new JSONArray(str);
                int len = recentSearchedStationArray.length();
                for (int i = 0; i < len; i++) {
                    // The cast assumes every element is an object; any other element raises
                    // ClassCastException, which the JSONException catch does not handle.
                    JSONObject obj = (JSONObject) recentSearchedStationArray.get(i);
                    recentSearchedStationList.add(new Station(obj));
                }
            } catch (JSONException e) {
            }
        }
        return recentSearchedStationList;
    }

    /* 검색된 정류장인지 여부를 리턴합니다. */
    private static boolean isSearchedStation(Context context, Station station) {
        // Re-reads and re-parses the stored string on each call instead of using a cached list, so
        // it reflects the last commit.
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String str = preferences.getString("recentSearchedStationList", "");
        if (!str.equals("")) {
            try {
                JSONArray recentSearchedStationArray = new JSONArray(str);
                int len = recentSearchedStationArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) recentSearchedStationArray.get(i);
                    // A match is decided by Station.equal, and the scan stops at the first equal
                    // entry. A parse error or nothing stored counts as not found.
                    if (station.equal(new Station(obj))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /* 최근 검색 정류소 리스트를 업데이트 합니다. */
    public static void addRecentSearchedStation(Context context, Station station) {
        // Because of this check, adding a station that is already listed leaves its position
        // unchanged rather than moving it to the front.
        if (!isSearchedStation(context, station)) {
            ArrayList<Station> list = new ArrayList<>();
            // The new station goes in first and the stored ones follow, so the list is kept newest
            // first; e.g. stored [A, B] plus C becomes [C, A, B]. No cap on length is applied
            // here.
            list.add(station);
            SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            String str = preferences.getString("recentSearchedStationList", "");
            // With nothing stored, the list written is just the new station.
            if (!str.equals("")) {
                try {
                    JSONArray recentSearchedStationArray = new JSONArray(str);
                    int len = recentSearchedStationArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = (JSONObject) recentSearchedStationArray.get(i);
                        Station recentSearchedStation = new Station(obj);
                        list.add(recentSearchedStation);
                    }
                } catch (JSONException e) {
                }
            }
            // The whole list is re-serialized and replaces the stored string.
            updateRecentSearchedStationList(context, list);
        }
    }

    /* 최근 검색된 정류소 리스트를 업데이트 합니다. */
    public static void updateRecentSearchedStationList(Context context, ArrayList<Station> list) {
        // Builds a fresh array from the given list in its order, so the caller decides both order
        // and content; an empty list stores "[]".
        JSONArray newArray = new JSONArray();
        for (Station station : list) {
            newArray.put(station.getJSON());
        }
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("recentSearchedStationList", newArray.toString());
        // commit writes synchronously and its boolean result is ignored; a following read in the
        // same process sees the new value.
        editor.commit();
    }

    /* 최근 검색된 노선 리스트를 리턴합니다. */
    public static ArrayList<Route> getRecentSearchedRouteList(Context context) {
        // Same parsing as the station list, under the key recentSearchedRouteList; the result is
        // empty if nothing is stored or the first element fails to parse.
        ArrayList<Route> recentSearchedRouteList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String str = preferences.getString("recentSearchedRouteList", "");
        if (!str.equals("")) {
            try {
                JSONArray recentSearchedRouteArray = new JSONArray(str);
                int len = recentSearchedRouteArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) recentSearchedRouteArray.get(i);
                    recentSearchedRouteList.add(new Route(obj));
                }
            } catch (JSONException e) {
            }
        }
        return recentSearchedRouteList;
    }

    /* 검색된 노선인지 여부를 리턴합니다. */
    private static boolean isSearchedRoute(Context context, Route route) {
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String str = preferences.getString("recentSearchedRouteList", "");
        if (!str.equals("")) {
            try {
                JSONArray recentSearchedRouteArray = new JSONArray(str);
                int len = recentSearchedRouteArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) recentSearchedRouteArray.get(i);
                    // Called as route.equal(stored), whereas the delete methods call
                    // stored.equal(argument).
                    if (route.equal(new Route(obj))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /* 최근 검색 노선 리스트를 업데이트 합니다. */
    public static void addRecentSearchedRoute(Context context, Route route) {
        // Works like the station add: a route already present stays where it is, and a new one is
        // placed at index 0 ahead of the stored routes, e.g. [R1] plus R2 gives [R2, R1].
        if (!isSearchedRoute(context, route)) {
            ArrayList<Route> list = new ArrayList<>();
            list.add(route);
            SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            String str = preferences.getString("recentSearchedRouteList", "");
            if (!str.equals("")) {
                try {
                    JSONArray recentSearchedRouteArray = new JSONArray(str);
                    int len = recentSearchedRouteArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = (JSONObject) recentSearchedRouteArray.get(i);
                        Route recentSearchedRoute = new Route(obj);
                        list.add(recentSearchedRoute);
                    }
                } catch (JSONException e) {
                }
            }
            updateRecentSearchedRouteList(context, list);
        }
    }

    /* 최근 검색된 노선 리스트를 업데이트 합니다. */
    public static void updateRecentSearchedRouteList(Context context, ArrayList<Route> list) {
        // Replaces the stored route list wholesale with the JSON forms of the given routes.
        JSONArray newArray = new JSONArray();
        for (Route route : list) {
            newArray.put(route.getJSON());
        }
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("recentSearchedRouteList", newArray.toString());
        editor.commit();
    }

    /* 북마크 정류소 리스트를 리턴합니다. */
    public static ArrayList<Station> getBookmarkStationList(Context context) {
        // Bookmarks live under their own key, separate from the recent-search lists, so the same
        // station can appear in both.
        ArrayList<Station> bookmarkStationList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String str = preferences.getString("bookmarkStationList", "");
        if (!str.equals("")) {
            try {
                JSONArray bookmarkStationArray = new JSONArray(str);
                int len = bookmarkStationArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) bookmarkStationArray.get(i);
                    bookmarkStationList.add(new Station(obj));
                }
            } catch (JSONException e) {
            }
        }
        return bookmarkStationList;
    }

    /* 북마크된 정류장인지 여부를 리턴합니다. */
    public static boolean isBookmarkStation(Context context, Station station) {
        // Public, so callers outside this class can test bookmark state. Returns false when
        // nothing is stored or parsing fails before a match.
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String str = preferences.getString("bookmarkStationList", "");
        if (!str.equals("")) {
            try {
                JSONArray bookmarkStationArray = new JSONArray(str);
                int len = bookmarkStationArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) bookmarkStationArray.get(i);
                    if (station.equal(new Station(obj))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /* 북마크 정류소 리스트를 업데이트 합니다. */
    public static void addBookmarkStation(Context context, Station station) {
        // Adding an existing bookmark does nothing. A new bookmark goes to the front, e.g. stored
        // [A] plus B gives [B, A].
        if(!isBookmarkStation(context, station)) {
            ArrayList<Station> list = new ArrayList<>();
            list.add(station);
            SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            String str = preferences.getString("bookmarkStationList", "");
            if (!str.equals("")) {
                try {
                    JSONArray bookmarkStationArray = new JSONArray(str);
                    int len = bookmarkStationArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = (JSONObject) bookmarkStationArray.get(i);
                        Station bookmarkStation = new Station(obj);
                        list.add(bookmarkStation);
                    }
                } catch (JSONException e) {
                }
            }
            updateBookmarkStationList(context, list);
        }
    }

    /* 북마크 정류소를 삭제합니다. */
    public static void deleteBookmarkStation(Context context, Station station) {
        // Removes every stored entry for which stored.equal(station) holds, not only the first,
        // and keeps the rest in their order; e.g. [A, B, A] minus A gives [B].
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String str = preferences.getString("bookmarkStationList", "");
        // When nothing is stored there is nothing to delete, and no write happens.
        if (!str.equals("")) {
            ArrayList<Station> list = new ArrayList<>();
            try {
                JSONArray bookmarkStationArray = new JSONArray(str);
                int len = bookmarkStationArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) bookmarkStationArray.get(i);
                    Station bookmarkStation = new Station(obj);
                    if (!bookmarkStation.equal(station)) {
                        list.add(bookmarkStation);
                    }
                }
            } catch (JSONException e) {
            }

            // Written even when no entry matched, in which case the same content is stored again.
            updateBookmarkStationList(context, list);
        }
    }

    /* 북마크 정류소 리스트를 업데이트 합니다. */
    public static void updateBookmarkStationList(Context context, ArrayList<Station> list) {
        // Overwrites bookmarkStationList; both the add and delete paths for station bookmarks end
        // here.
        JSONArray newArray = new JSONArray();
        for (Station station : list) {
            newArray.put(station.getJSON());
        }
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bookmarkStationList", newArray.toString());
        editor.commit();
    }

    /* 북마크 노선 리스트를 리턴합니다. */
    public static ArrayList<Route> getBookmarkRouteList(Context context) {
        // Reads bookmarkRouteList the same way the station bookmarks are read.
        ArrayList<Route> bookmarkRouteList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String str = preferences.getString("bookmarkRouteList", "");
        if (!str.equals("")) {
            try {
                JSONArray bookmarkRouteArray = new JSONArray(str);
                int len = bookmarkRouteArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) bookmarkRouteArray.get(i);
                    bookmarkRouteList.add(new Route(obj));
                }
            } catch (JSONException e) {
            }
        }
        return bookmarkRouteList;
    }

    /* 북마크된 노선 여부를 리턴합니다. */
    public static boolean isBookmarkRoute(Context context, Route route) {
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String str = preferences.getString("bookmarkRouteList", "");
        if (!str.equals("")) {
            try {
                JSONArray bookmarkRouteArray = new JSONArray(str);
                int len = bookmarkRouteArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) bookmarkRouteArray.get(i);
                    if (route.equal(new Route(obj))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /* 북마크 노선 리스트를 업데이트 합니다. */
    public static void addBookmarkRoute(Context context, Route route) {
        // New routes are prepended; a route that is already bookmarked is left as is.
        if(!isBookmarkRoute(context, route)) {
            ArrayList<Route> list = new ArrayList<>();
            list.add(route);
            SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            String str = preferences.getString("bookmarkRouteList", "");
            if (!str.equals("")) {
                try {
                    JSONArray bookmarkRouteArray = new JSONArray(str);
                    int len = bookmarkRouteArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = (JSONObject) bookmarkRouteArray.get(i);
                        Route bookmarkRoute = new Route(obj);
                        list.add(bookmarkRoute);
                    }
                } catch (JSONException e) {
                }
            }
            updateBookmarkRouteList(context, list);
        }
    }

    /* 북마크 노선을 삭제합니다. */
    public static void deleteBookmarkRoute(Context context, Route route) {
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String str = preferences.getString("bookmarkRouteList", "");
        if (!str.equals("")) {
            // Filtered copy: entries whose equal against route is true are dropped, and every
            // other route is kept in stored order.
            ArrayList<Route> list = new ArrayList<>();
            try {
                JSONArray bookmarkRouteArray = new JSONArray(str);
                int len = bookmarkRouteArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) bookmarkRouteArray.get(i);
                    Route bookmarkRoute = new Route(obj);
                    if (!bookmarkRoute.equal(route)) {
                        list.add(bookmarkRoute);
                    }
                }
            } catch (JSONException e) {
            }
            // Reached only when a stored string existed.
            updateBookmarkRouteList(context, list);
        }
    }

    /* 북마크 노선 리스트를 업데이트 합니다. */
    public static void updateBookmarkRouteList(Context context, ArrayList<Route> list) {
        // Replaces bookmarkRouteList with the given routes in order.
        JSONArray newArray = new JSONArray();
        for (Route route : list) {
            newArray.put(route.getJSON());
        }
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bookmarkRouteList", newArray.toString());
        editor.commit();
    }

}
