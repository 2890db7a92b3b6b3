/*
 * A mutable holder for a position and its place names. lat and lng default to 0.0, and country,
 * state and city stay null until set.
 */
package com.brabevia.a.library.dialog.location;

public class GPSLocationEnt {

    private double lat;
    private double lng;
    private String country;
    private String state;
    private String city;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
