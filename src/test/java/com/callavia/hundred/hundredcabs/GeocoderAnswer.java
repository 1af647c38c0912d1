package com.callavia.hundred.hundredcabs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Answers Geocoder.getFromLocationName(name, max) with addresses, or fails as an unreachable
 * geocoding service does while they are null. Robolectric's ShadowGeocoder
 * cannot serve here: on SDK 33+ that call reaches no shadowed method, and its answers belong to
 * one Geocoder instance, not the screen's own.
 */
@Implements(Geocoder.class)
public class GeocoderAnswer {
    static List<Address> addresses;

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        if (addresses == null) {
            throw new IOException("Service not Available");
        }
        return addresses;
    }

    static List<Address> at(double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
