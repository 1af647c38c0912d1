/*
 * Walks an hourly booking from the drawer's hourly tab through pick-up and payment, then checks
 * the trip the backend saved and the confirmation screen. It also checks how the payment screen
 * reacts to a refused customer and to a refused request. Robolectric records started activities
 * instead of launching them, so each screen is built by hand from the intent the previous one
 * started. The second test skips the package list by setting HourlyRecyclerAdapter.routesModel and
 * passing the pick-up extras directly, with customer id 99 in the session.
 */
package com.callavia.hundred.hundredcabs;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.callavia.hundred.hundredcabs.Adapter.HourlyRecyclerAdapter;
import com.callavia.hundred.hundredcabs.config.SessionManager;
import com.callavia.hundred.hundredcabs.fragments.HourlyFragment;
import com.callavia.hundred.hundredcabs.model.RoutesModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 6: hourly package, from the city's packages through the payment screen to the confirmation. */
public class HourlyBookingTest extends BackendTestCase {

    @Test
    public void cityPackageCarPickupPaymentThenBooked() throws Exception {
        loginDemoCustomer();
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_hourly));
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView().findViewById(R.id.routes_recycler);
        // The list first fills for the city shown first, which has two packages, and the test
        // waits for the fetch to land.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2); // Pune, shown first
        // Spinner position 1 switches to the second city, whose list shrinks to one package. That
        // city is Mumbai, as the saved trip's city shows.
        HourlyFragment.Spn_source_city_list.setSelection(1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its row views only during layout, so without this measure and
        // layout getChildAt(0) would return null.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("8 Hrs 80 Km 1900", text(row, R.id.location_txt_tv) + " " + text(row, R.id.price_txt_tv));

        // Choosing the package brings up the car choices, and idling lets them appear before the
        // hatchback button is looked up in the home activity.
        row.findViewById(R.id.b1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.hatchbackButtonOK).performClick();
        HourlyPickUpActivity pickUp = Robolectric.buildActivity(HourlyPickUpActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        pickUp.findViewById(R.id.pick_up_from).performClick();
        // Delivers the place picker's answer as an activity result, with the address, lat and lang
        // extras that the pick-up screen reads.
        shadowOf(pickUp).receiveResult(shadowOf(pickUp).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("address", "Bandra West").putExtra("lat", 19.06).putExtra("lang", 72.83));
        ((EditText) pickUp.findViewById(R.id.pick_up_date)).setText("2030-2-10");
        ((EditText) pickUp.findViewById(R.id.pick_up_time)).setText("18:00");
        pickUp.findViewById(R.id.btn_book).performClick();

        HourlyPaymentActivity payment = Robolectric.buildActivity(HourlyPaymentActivity.class, shadowOf(pickUp).getNextStartedActivity()).setup().get();
        View screen = payment.findViewById(android.R.id.content);
        assertEquals("Service Tax (5%) Rs 100.0", text(screen, R.id.total_gst)); // 5% of 1900 fare + 100 toll
        assertEquals("Toll Tax: Rs 100", text(screen, R.id.total_toll));
        // Worked through: 1900 + 100 = 2000, 5% of that is 100, and 2000 + 100 gives the 2100.0
        // total.
        assertEquals("Rs 2100.0", text(screen, R.id.totalprice_txt));
        // Paying the driver asks for confirmation first. Clicking the positive button of the
        // newest dialog sends the booking.
        payment.findViewById(R.id.linear_driver_payment).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(payment::isFinishing);
        // Finishing the payment also closes the pick-up screen that started it.
        assertTrue(pickUp.isFinishing());

        // The first saved trip holds the posted values. Its car_rate_id of 103 and the Hatchback
        // type come from the package and the button chosen above.
        Map<String, String> trip = backend.trips().get(0);
        assertEquals("hourly 103 8 Hrs 80 Km Mumbai Bandra West Hatchback 2100.0", trip.get("travel_type") + " " + trip.get("car_rate_id")
                + " " + trip.get("package_name") + " " + trip.get("city") + " " + trip.get("trip_pickup") + " " + trip.get("vehical_type")
                + " " + trip.get("trip_total_amount"));
        BookingConfirmedPay_ToDriverActivity done = Robolectric.buildActivity(BookingConfirmedPay_ToDriverActivity.class,
                shadowOf(payment).getNextStartedActivity()).setup().get();
        View root = done.findViewById(android.R.id.content);
        assertEquals("Booking ID " + trip.get("trip_id"), text(root, R.id.bookig_id));
        assertEquals("Total Ride Amount: RS 2100.0", text(root, R.id.ride_amount_txt));
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        HourlyRecyclerAdapter.routesModel = new RoutesModel(); // the package row a tap would have chosen
        // Customer 99 is unknown to the backend, so the booking is answered with a refusal instead
        // of a saved trip.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(99, "Nobody", "no@example.com", "9000000000");
        HourlyPickUpActivity pickUp = Robolectric.buildActivity(HourlyPickUpActivity.class, new Intent().putExtra("car_type", "Seden")
                .putExtra("car_price", "1100").putExtra("source", "Pune").putExtra("gst", "5").putExtra("toll", "0")
                .putExtra("package", "4 Hrs 40 Km").putExtra("city", "Pune").putExtra("hours", 4).putExtra("klmp", 40)).setup().get();
        pickUp.findViewById(R.id.pick_up_from).performClick();
        shadowOf(pickUp).receiveResult(shadowOf(pickUp).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("address", "FC Road").putExtra("lat", 18.52).putExtra("lang", 73.84));
        ((EditText) pickUp.findViewById(R.id.pick_up_date)).setText("2030-2-10");
        ((EditText) pickUp.findViewById(R.id.pick_up_time)).setText("18:00");
        pickUp.findViewById(R.id.btn_book).performClick();
        HourlyPaymentActivity payment = Robolectric.buildActivity(HourlyPaymentActivity.class, shadowOf(pickUp).getNextStartedActivity()).setup().get();
        payment.findViewById(R.id.linear_driver_payment).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's refusal text appears as a toast, no trip is stored, and the payment screen
        // stays open for another try.
        waitUntil(() -> "Unknown customer".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.trips().isEmpty());
        assertFalse(payment.isFinishing());

        // After forbidAllCalls the same tap fails at the request level, and the app's own error
        // toast replaces the server's message.
        forbidAllCalls();
        payment.findViewById(R.id.linear_driver_payment).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Oops. AuthFailure error!".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be dismissed on this error path too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(payment.isFinishing());
    }
}
