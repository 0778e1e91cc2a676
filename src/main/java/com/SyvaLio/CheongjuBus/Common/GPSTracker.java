/*
 * Gets a location from the last known fixes of the GPS and network providers, after checking
 * fine-location permission. startGPS registers this object for updates (every 30 seconds or 100
 * metres) on each enabled provider and reads that provider's cached fix; the network fix is read
 * second and replaces the GPS one when present. The update callbacks are empty, so the stored
 * location changes only when startGPS is called again. stopGPS removes the registrations. The
 * object is built directly with a context rather than started as a bound service.
 */
package com.SyvaLio.CheongjuBus.Common;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * @description         위치 정보를 반환한다.
 */
public class GPSTracker extends Service implements LocationListener
{
    /**
     * Used for the permission check and for getting the location system service.
     */
    private final Context context;          // 상위 Activity

    boolean isGPSEnabled = false;           // GPS사용여부
    boolean isNetworkEnabled = false;       // 네트워크 위치 정보 사용여부
    /**
     * True when either provider is enabled, even if no fix was found.
     */
    boolean canGetLocation = false;         // GPS가 활성되었는지 여부
    /**
     * Most recent cached fix; it stays null until a provider returns a last-known location.
     */
    Location location;                      // Location
    double latitude;                        // 위도
    double longitude;                       // 경도

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 100;           // 100미터
    private static final long MIN_TIME_BW_UPDATES = 30000;         // 30초

    protected LocationManager locationManager;                              // location manager 객체


    public GPSTracker(Context context)
    {
        this.context = context;
    }


    /**
     * GPS를 사용한다.
     * @return
     */
    public Location startGPS()
    {
        // Without permission nothing is registered, and the current location field is returned,
        // which is null on a first call.
        if(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            try
            {
                // Looked up through the given context, because this Service instance is created
                // with new and not started by the system.
                locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (!isGPSEnabled && !isNetworkEnabled)
                {
                    this.canGetLocation = false;
                }
                else
                {
                    this.canGetLocation = true;

                    if (isGPSEnabled)
                    {
                        // The GPS branch runs only while no fix is stored, so a later call does
                        // not register or refresh GPS again.
                        if (location == null)
                        {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                            if (locationManager != null)
                            {
                                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (location != null)
                                {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                }
                            }
                        }
                    }

                    if (isNetworkEnabled)
                    {
                        // Runs on every call; for example, with both providers enabled, a GPS fix
                        // at A and a network fix at B leave location at B.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        if (locationManager != null)
                        {
                            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (networkLocation != null)
                            {
                                location = networkLocation;
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }
            catch (Exception e) { }
        }

        // May be null when permission is missing, both providers are off, or neither has a cached
        // fix.
        return location;
    }


    /**
     * GPS를 중단한다.
     */
    public void stopGPS()
    {
        if (locationManager != null)
        {
            // Removes this listener from every provider it was registered on.
            locationManager.removeUpdates(GPSTracker.this);
        }
    }


    /**
     * 위도를 반환한다.
     * @return      : 위도
     */
    public double getLatitude()
    {
        // Falls back to the stored value when no fix exists, which is 0.0 before any fix.
        if (location != null)
        {
            latitude = location.getLatitude();
        }

        return latitude;
    }


    /**
     * 경도를 반환한다.
     * @return      : 경도
     */
    public double getLongitude()
    {
        if (location != null)
        {
            longitude = location.getLongitude();
        }

        return longitude;
    }


    /**
     * GPS/WIFI 사용이 가능한지 여부를 반환한다.
     * @return
     */
    public boolean getIsCanGetLocation()
    {
        return this.canGetLocation;
    }


    /**
     * Updates delivered here are not stored, so the values come only from the last-known fixes
     * read in startGPS.
     */
    @Override
    public void onLocationChanged(Location location)
    {

    }


    @Override
    public void onProviderDisabled(String provider)
    {

    }


    @Override
    public void onProviderEnabled(String provider)
    {

    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }


    @Override
    public IBinder onBind(Intent arg0)
    {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
