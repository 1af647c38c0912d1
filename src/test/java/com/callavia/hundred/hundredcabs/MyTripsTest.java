/*
 * Checks the My Trips list, a trip's detail screen with its cancellation flow and ticket, and the
 * driver screen, against trips booked directly on the backend. post builds a form body for
 * customer 1 with a fixed passenger and pick-up time, appends name and value pairs, sends it to
 * trip_handler.php under Config.BASE_URL and parses the JSON reply; book keeps only the
 * booking_id. openMyTrips selects the menu item and returns the fragment's root view, which is the
 * RecyclerView itself, and row lays that list out so its children exist. The cancellations in the
 * later tests go through cancelForFirstReason, which answers the reasons dialog and then the
 * confirming one.
 */
package com.callavia.hundred.hundredcabs;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callavia.hundred.hundredcabs.config.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTripsTest extends BackendTestCase {

    /** Books a trip for customer 1 on the stand-in as the payment screens post it; returns its booking_id. */
    private String book(String action, String... fields) throws Exception {
        // JSONObject.getString throws when booking_id is absent, so a refused booking fails the
        // test right here.
        return post(action, fields).getString("booking_id");
    }

    /** Posts an action for customer 1 to the stand-in, with a passenger's fields; returns its answer. */
    private JSONObject post(String action, String... fields) throws Exception {
        // The action name is both the key and the value of the first field. pick_up_time is
        // already URL-encoded in this string, and the detail screen later shows it as 10:30.
        StringBuilder body = new StringBuilder(action + "=" + action
                + "&customer_id=1&passenger_name=Ravi&passenger_mobile=9000000001&pick_up_time=10%3A30");
        // fields alternates names and values, so its length must be even; an odd length throws
        // ArrayIndexOutOfBoundsException on fields[i + 1]. Only the values are encoded, and the
        // names are appended as given.
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Config.BASE_URL + "android/trip_handler.php").openConnection();
        // setDoOutput(true) makes HttpURLConnection send the written body as a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // reply. An empty reply would throw NoSuchElementException.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    private RecyclerView openMyTrips(NavigationDrawerActivity home) {
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_my_trips));
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only while the My Trips fragment's root view is the list itself.
        return (RecyclerView) home.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
    }

    private View row(RecyclerView list, int i) {
        // Layout is redone on every lookup because the adapter may have been replaced since the
        // last one, and a new adapter's rows exist only after layout.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /** Clicks the row; gives the TripInfoActivity it started, created but not yet run further. */
    private ActivityController<TripInfoActivity> openTrip(NavigationDrawerActivity home, View row) {
        row.findViewById(R.id.linearongoingtrip).performClick();
        // Only create() runs, so each caller chooses how far the lifecycle goes. The first test
        // runs the screen to visible, while the reopened trip is inspected right after creation.
        return Robolectric.buildActivity(TripInfoActivity.class, shadowOf(home).getNextStartedActivity()).create();
    }

    @Test
    public void listsTripsOpensCancelsAndShowsTicket() throws Exception {
        loginDemoCustomer();
        ActivityController<NavigationDrawerActivity> controller = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        NavigationDrawerActivity home = controller.get();
        openMyTrips(home);
        // Before any booking, the empty list is reported with a toast.
        waitUntil(() -> "No trips found".equals(ShadowToast.getTextOfLatestToast()));

        String oneway = book("save_trip_info", "trip_pickup", "Pune", "trip_drop_off", "Mumbai", "pick_up_date", "2027-3-05",
                "vehical_type", "Hatchback", "travel_type", "oneway", "city", "Pune", "trip_total_amount", "2950");
        book("save_trip_info", "trip_pickup", "Shivaji Nagar", "pick_up_date", "2027-4-12", "vehical_type", "Seden",
                "travel_type", "hourly", "package_name", "4 Hrs 40 Km", "city", "Pune");
        book("save_trip_outstation_info", "trip_source", "Mumbai", "trip_pickup", "Mumbai", "trip_drop_off", "Nashik",
                "pick_up_date", "2027-5-20", "vehical_type", "Seden", "travel_type", "outstation", "travel_city", "Nashik");
        // Selecting the item again reloads the list, which now holds the three bookings.
        RecyclerView list = openMyTrips(home);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows are expected from top to bottom as the outstation trip, the hourly trip, then the
        // one-way trip booked first. The hourly row, booked without a drop-off, shows only its
        // city.
        String[][] shown = {{"20", "May", "Mumbai To Nashik"}, {"12", "Apr", "Pune"}, {"05", "Mar", "Pune To Mumbai"}};
        for (int i = 0; i < 3; i++) {
            View r = row(list, i);
            assertEquals(shown[i][0] + " " + shown[i][1] + " " + shown[i][2],
                    text(r, R.id.tripdate) + " " + text(r, R.id.tripmonth) + " " + text(r, R.id.triplocation));
        }
        assertEquals("Package: 4 Hrs 40 Km", text(row(list, 1), R.id.trippackage));

        // Row 2 is the one-way trip, and its detail screen is run to visible so its views are
        // filled.
        TripInfoActivity info = openTrip(home, row(list, 2)).start().resume().visible().get();
        View screen = info.findViewById(android.R.id.content);
        assertEquals("Pune to Mumbai", text(screen, R.id.triptitle));
        assertEquals("Booking ID " + oneway, text(screen, R.id.bookig_id));
        assertEquals("Ravi 2027-3-05 10:30", text(screen, R.id.passanger_name) + " " + text(screen, R.id.pick_up_date_time));

        // Submitting with no reason ticked is refused. Ticking res_4 alone is also refused until
        // text is given, and the dialog stays up for the next submit.
        info.findViewById(R.id.cancel_book).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.submit).performClick();
        assertEquals("Please Select any reason", ShadowToast.getTextOfLatestToast());
        reasons.findViewById(R.id.res_4).performClick();
        reasons.findViewById(R.id.submit).performClick();
        assertEquals("Enter any other reason", ShadowToast.getTextOfLatestToast());
        // Closed and opened again, the reasons start afresh: a ticked reason needs no comment.
        reasons.cancel();
        cancelForFirstReason(info);
        waitUntil(info::isFinishing);
        assertEquals("Trip cancelled successfully", ShadowToast.getTextOfLatestToast());
        // After the cancellation, the backend stores trip_status "2" for this trip.
        assertEquals("2", backend.trips().get(0).get("trip_status"));

        // Pausing and resuming the drawer reloads the list. Waiting for a different adapter
        // instance, not just a non-null one, proves the reload happened.
        RecyclerView.Adapter before = list.getAdapter();
        controller.pause().resume();
        waitUntil(() -> list.getAdapter() != before);
        // The row's position is unchanged, so row 2 is still the cancelled one-way trip.
        TripInfoActivity reopened = openTrip(home, row(list, 2)).get();
        // Checked before the looper runs, so before the server's status answer could hide it.
        assertEquals(View.GONE, reopened.findViewById(R.id.cancel_book).getVisibility());

        // The options menu is built on a RoboMenu and its first item is passed in directly, since
        // no toolbar is tapped. That item opens the ticket.
        RoboMenu menu = new RoboMenu();
        reopened.onCreateOptionsMenu(menu);
        reopened.onOptionsItemSelected(menu.getItem(0));
        ActivityTripTicket ticket = Robolectric.buildActivity(ActivityTripTicket.class,
                shadowOf(reopened).getNextStartedActivity()).setup().get();
        View t = ticket.findViewById(android.R.id.content);
        // The amount posted as 2950 shows as a decimal, Rs 2950.0.
        assertEquals(oneway + " Pune Rs 2950.0", text(t, R.id.tripid) + " " + text(t, R.id.source) + " " + text(t, R.id.amount));
    }

    /** Books a one-way trip for customer 1 and taps it in My Trips; gives the intent the row starts. */
    private Intent tapBookedTrip() throws Exception {
        loginDemoCustomer();
        // The trip is booked before the drawer is built, so the list's first load already holds it
        // as row 0.
        book("save_trip_info", "trip_pickup", "Pune", "trip_drop_off", "Mumbai", "pick_up_date", "2027-3-05",
                "vehical_type", "Hatchback", "travel_type", "oneway", "city", "Pune");
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        RecyclerView list = openMyTrips(home);
        waitUntil(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.linearongoingtrip).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static void cancelForFirstReason(TripInfoActivity info) {
        info.findViewById(R.id.cancel_book).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.res_1).performClick();
        reasons.findViewById(R.id.submit).performClick();
        // Submit opens a second, confirming dialog, and its OK button sends the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void cancelRefusedByTheServerKeepsTheTripOpen() throws Exception {
        // istripcanceled is static, so it is set to false first; the final check then shows this
        // test left it unchanged.
        TripInfoActivity.istripcanceled = false;
        TripInfoActivity info = Robolectric.buildActivity(TripInfoActivity.class, tapBookedTrip()).setup().get();
        // Meanwhile the trip is cancelled elsewhere, so the server refuses this cancellation.
        post("cancel_my_trip", "trip_id", backend.trips().get(0).get("trip_id"), "reason", "Plans changed");
        // The backend already has this trip cancelled, so the server refuses this second
        // cancellation.
        cancelForFirstReason(info);
        waitUntil(() -> "Trip already cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        assertFalse(TripInfoActivity.istripcanceled);
    }

    @Test
    public void refusedRequestsEndWithTheirMessage() throws Exception {
        Intent trip = tapBookedTrip();
        // Calls are forbidden only after the booking and the tap, so that setup still reaches the
        // backend.
        forbidAllCalls();
        TripInfoActivity info = Robolectric.buildActivity(TripInfoActivity.class, trip).setup().get();
        waitUntil(() -> "Oops. AuthFailure error!".equals(ShadowToast.getTextOfLatestToast())); // the trip's status
        // Clearing the toasts keeps the first AuthFailure toast from satisfying the next wait
        // before the cancel request has failed.
        ShadowToast.reset();
        cancelForFirstReason(info);
        waitUntil(() -> "Oops. AuthFailure error!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(info.isFinishing());
    }

    @Test
    public void driverScreenShowsAssignedDriverOrServerMessage() throws Exception {
        loginDemoCustomer();
        String hatchback = book("save_trip_info", "trip_pickup", "Pune", "trip_drop_off", "Lonavala", "pick_up_date", "2027-3-05",
                "vehical_type", "Hatchback", "travel_type", "oneway", "city", "Pune");
        String suv = book("save_trip_outstation_info", "trip_source", "Pune", "trip_pickup", "Pune", "trip_drop_off", "Satara",
                "pick_up_date", "2027-3-06", "vehical_type", "Suv", "travel_type", "outstation", "travel_city", "Satara");

        // The driver screen takes trip_id as an int extra, so the string booking id is parsed
        // first.
        ActivityDriverDetail driver = Robolectric.buildActivity(ActivityDriverDetail.class,
                new Intent().putExtra("trip_id", Integer.parseInt(hatchback))).setup().get();
        View screen = driver.findViewById(android.R.id.content);
        waitUntil(() -> text(screen, R.id.driver_name).length() > 0);
        assertEquals("Ramesh Patil 9822000001 MH12 AB 1234", text(screen, R.id.driver_name) + " "
                + text(screen, R.id.driver_mobile) + " " + text(screen, R.id.vehicle_number));

        // No driver is on record for the SUV trip, so only the server's message is expected.
        Robolectric.buildActivity(ActivityDriverDetail.class, new Intent().putExtra("trip_id", Integer.parseInt(suv))).setup();
        waitUntil(() -> "Driver not assigned yet".equals(ShadowToast.getTextOfLatestToast()));
    }
}
