/*
 * Follows a one-way booking from the drawer's default tab to the saved trip and its confirmation
 * screen. It also checks the pick-up form's name check with the server's refusal, and the place
 * picker against a shadowed Geocoder. Each next screen is built from the intent the last one
 * started, and place choices come back through receiveResult with address, lat and lang extras.
 * placePickReturnsGeocodedAddress installs GeocoderAnswer for that test only and sets its static
 * addresses before each search.
 */
package com.callavia.hundred.hundredcabs;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.callavia.hundred.hundredcabs.config.SessionManager;
import com.callavia.hundred.hundredcabs.fragments.OneWayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Job 5: one way, from the city's destinations to the saved trip's confirmation. */
public class OneWayBookingTest extends BackendTestCase {

    @Test
    public void cityDestinationCarPickupThenBooked() throws Exception {
        loginDemoCustomer();
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // The drawer opens on the one-way fragment, so its list can be found straight from the
        // activity.
        final RecyclerView list = home.findViewById(R.id.routes_recycler);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3); // Pune, shown first
        // Position 1 is the second city, which has two destinations. It is Mumbai, as the saved
        // trip_source shows.
        OneWayFragment.Spn_source_city_list.setSelection(1);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Rows exist only after layout, and Nashik is the second row.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View nashik = list.getChildAt(1);
        assertEquals("Nashik", text(nashik, R.id.location_txt_tv));
        assertEquals("2800", text(nashik, R.id.price_txt_tv));

        nashik.findViewById(R.id.b1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // card2 picks the Seden car, as the saved vehical_type and the logo below show. The total
        // later works from a fare other than the 2800 listed on the row.
        home.findViewById(R.id.card2).performClick();
        PickUpActivity pickUp = Robolectric.buildActivity(PickUpActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The passenger name is prefilled from the logged-in customer's session.
        assertEquals("Asha Rao", text(pickUp.findViewById(android.R.id.content), R.id.passanger_name));

        pickUp.findViewById(R.id.pick_up_from).performClick();
        Intent placePick = shadowOf(pickUp).getNextStartedActivity();
        assertEquals(PlacePickActivity.class.getName(), placePick.getComponent().getClassName());
        shadowOf(pickUp).receiveResult(placePick, Activity.RESULT_OK,
                new Intent().putExtra("address", "Dadar Station").putExtra("lat", 19.02).putExtra("lang", 72.84));
        ((EditText) pickUp.findViewById(R.id.pick_up_date)).setText("2030-1-05");
        ((EditText) pickUp.findViewById(R.id.pick_up_time)).setText("09:30");
        pickUp.findViewById(R.id.btn_book).performClick();
        // Booking from this screen saves the trip directly, with no payment screen as in the
        // hourly flow.
        waitUntil(pickUp::isFinishing);

        Map<String, String> trip = backend.trips().get(0);
        // Worked through: 3300 + 250 = 3550, 5% of that is 177.5, and 3550 + 177.5 gives 3727.5.
        assertEquals("Mumbai Nashik Dadar Station 19.02 Seden oneway 3727.5", trip.get("trip_source") + " " + trip.get("trip_drop_off")
                + " " + trip.get("trip_pickup") + " " + trip.get("pickup_lat") + " " + trip.get("vehical_type")
                + " " + trip.get("travel_type") + " " + trip.get("trip_total_amount")); // 3300 + 250 toll + 5% GST on both
        BookingConfirmedPay_ToDriverActivity done = Robolectric.buildActivity(BookingConfirmedPay_ToDriverActivity.class,
                shadowOf(pickUp).getNextStartedActivity()).setup().get();
        View root = done.findViewById(android.R.id.content);
        assertEquals("Booking ID " + trip.get("trip_id"), text(root, R.id.bookig_id));
        // The title is split over three views, joined here with spaces.
        assertEquals("Mumbai To Nashik", text(root, R.id.triptitle) + " " + text(root, R.id.triptitle2) + " " + text(root, R.id.triptitle1));
        assertEquals("Total Ride Amount: RS 3727.5", text(root, R.id.ride_amount_txt));
        // Compares the resource the image's drawable was created from, which confirms that the
        // Seden logo was chosen.
        assertEquals(R.drawable.seden_logo, shadowOf(((ImageView) root.findViewById(R.id.document_image_pick)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void formRefusesEmptyNameAndShowsServerRefusal() throws Exception {
        // Customer 99 is unknown to the backend, so once the form passes its checks the server
        // refuses the booking.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(99, "Nobody", "no@example.com", "9000000000");
        PickUpActivity pickUp = Robolectric.buildActivity(PickUpActivity.class, new Intent().putExtra("car_type", "Hatchback")
                .putExtra("car_price", "1400").putExtra("source", "Pune").putExtra("destination", "Lonavala")
                .putExtra("gst", "5").putExtra("toll", "150")).setup().get();
        pickUp.findViewById(R.id.pick_up_from).performClick();
        shadowOf(pickUp).receiveResult(shadowOf(pickUp).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("address", "FC Road").putExtra("lat", 18.52).putExtra("lang", 73.84));
        ((EditText) pickUp.findViewById(R.id.pick_up_date)).setText("2030-1-05");
        ((EditText) pickUp.findViewById(R.id.pick_up_time)).setText("09:30");
        EditText name = pickUp.findViewById(R.id.passanger_name);
        name.setText("");
        // An empty passenger name sets an error on the field and stops the booking before any
        // request is made.
        pickUp.findViewById(R.id.btn_book).performClick();
        assertNotNull(name.getError());
        assertNull(ShadowDialog.getLatestDialog()); // no "Please wait", nothing posted

        name.setText("Nobody");
        pickUp.findViewById(R.id.btn_book).performClick();
        waitUntil(() -> "Unknown customer".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.trips().isEmpty());
        assertFalse(pickUp.isFinishing());
    }

    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void placePickReturnsGeocodedAddress() {
        PlacePickActivity pick = Robolectric.buildActivity(PlacePickActivity.class).setup().get();
        // An empty list, not null, models a search with no match. Null would make the shadow throw
        // IOException instead.
        GeocoderAnswer.addresses = Collections.emptyList();
        ((EditText) pick.findViewById(R.id.edt_address)).setText("Nowhere");
        pick.findViewById(R.id.btn_find_address).performClick();
        assertEquals("Address not found", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());

        // at builds a single US-locale Address that holds only the coordinates.
        GeocoderAnswer.addresses = GeocoderAnswer.at(18.52, 73.84);
        ((EditText) pick.findViewById(R.id.edt_address)).setText("FC Road, Pune");
        pick.findViewById(R.id.btn_find_address).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent data = shadowOf(pick).getResultIntent();
        // The returned address is the text typed into the field, while lat and lang come from the
        // geocoder's answer.
        assertEquals("FC Road, Pune", data.getStringExtra("address"));
        assertEquals(18.52, data.getDoubleExtra("lat", 0), 0);
        assertEquals(73.84, data.getDoubleExtra("lang", 0), 0);
        assertTrue(pick.isFinishing());
    }
}
