/*
 * Returns one process-wide location record, which it fills on demand from the network provider's
 * last known fix. When a geocoder is present, it also fills in the country, province and city of
 * the first address found for that point. getGPSLocation checks the static cache first and returns
 * it at once if a coordinate is set. Otherwise it registers a one-shot network listener, then
 * reads the last known location synchronously. Any exception is swallowed, and the record is
 * returned as it stands.
 */
package com.brabevia.a.library.dialog.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.brabevia.a.library.utils.YaStringUtils;

import java.util.List;
import java.util.Locale;

/**
 * 描述：定位
 */
public class GPSLocation {

    /**
     * Shared by every caller and never replaced. Its coordinates start at zero, so the first call
     * always runs a lookup.
     */
    private static GPSLocationEnt info = new GPSLocationEnt();

    public static GPSLocationEnt getGPSLocation(Activity activity) {
        if (!(info == null)) {
            // Non-short-circuit OR. The cache counts as filled once a coordinate is set (not
            // zero). Otherwise each call runs a fresh lookup.
            if (info.getLat() != 0 | info.getLng() != 0) {
                Log.e("TAG", "GPSLocationEnt-info==:" + "有数据");
                return info;
            }
        }
        try {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            //用于请求周期更新地理位置
            //匿名类进行重写
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }

                //当位置发生变化的时候进行通知，即调用了requestLocationUpdates方法之后位置发生变化会通知调用该方法
                // The first update ends the request, so no listener stays registered after a fix.
                @Override
                public void onLocationChanged(Location location) {
                    locationManager.removeUpdates(this);
                }
            };
            //这里注册的是一个网络定位
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, locationListener);
            // 直接通过最后一次更新的方位信息，获取精度经度
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // With no system fix the record keeps its earlier values, zeros on first use, so the
            // next call tries again.
            if (location != null) {
                //使用直接获取的地理信息数据
                info.setLat(location.getLatitude());
                info.setLng(location.getLongitude());
                if (Geocoder.isPresent()) {
                    Geocoder gc = new Geocoder(activity, Locale.SIMPLIFIED_CHINESE);
                    // Asks for at most one address. If the list comes back empty, get(0) throws,
                    // and the catch leaves only the coordinates stored.
                    List<Address> addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    info.setCountry(YaStringUtils.nullToEmpty(addresses.get(0).getCountryName()));//国
                    info.setState(YaStringUtils.nullToEmpty(addresses.get(0).getAdminArea()));//省
                    info.setCity(YaStringUtils.nullToEmpty(addresses.get(0).getLocality()));//市
                }
            }
        } catch (Exception e) {

        }
        // Runs after every lookup, whether or not it succeeded.
        Log.e("TAG", "GPSLocationEnt-info==:" + new Gson().toJson(info));
        return info;
    }

}
