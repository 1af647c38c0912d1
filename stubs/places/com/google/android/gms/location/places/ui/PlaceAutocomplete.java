/*
 * Stand-in for Google Places' autocomplete (play-services-places is not served here). The
 * autocomplete screen itself is Google's and is not rebuilt: build() makes the intent that would
 * open it, and whoever plays that screen (a run or a test) answers with a result intent holding
 * the place as the extras "address", "lat" and "lng", or, on RESULT_ERROR, a "status" message.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    public static Place getPlace(Context context, final Intent data) {
        final LatLng latLng = new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
        return new Place() {
            public CharSequence getAddress() {
                return data.getStringExtra("address");
            }

            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static Status getStatus(Context context, Intent data) {
        return new Status(CommonStatusCodes.ERROR, data.getStringExtra("status"));
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE").putExtra("mode", mode);
        }
    }
}
