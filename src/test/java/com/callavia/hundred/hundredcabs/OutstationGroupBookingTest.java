package com.callavia.hundred.hundredcabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Jobs 7 and 8: outstation and group trips from the drawer to the confirmation. Every source city
 * geocodes to 18N 73E and the chosen cities lie north of it on the same meridian, so a degree of
 * latitude is 6371 * pi / 180 = 111.19 km.
 */
@Config(shadows = GeocoderAnswer.class)
public class OutstationGroupBookingTest extends BackendTestCase {

    @Before
    public void sourceCitiesAt18N73E() {
        GeocoderAnswer.addresses = GeocoderAnswer.at(18, 73);
    }

    @Test
    public void outstationTripIsBookedWithTheDailyMinimum() throws Exception {
        loginDemoCustomer();
        // Mumbai suv: Ertiga at Rs 14.5/km, driver Rs 400 a day. 0.5 + 0.5 + 1 degrees = 222 km is
        // under 2 days * 270 km, so 540 km are charged: 7830 + 5% GST 391.5 + 800 = 9021.5.
        Activity form = toForm(R.id.nav_outstation, 1, 2, "Ertiga", "Karjat", 18.5, "Lonavala", 19, "2");
        assertEquals("Rs 9021.5", text(form, R.id.car_price_tv));
        assertEquals("Estimated Fare :540 Kms  * RS 14.5/KM", text(form, R.id.fare_txt));
        assertEquals("Gst(5%): Rs 391", text(form, R.id.gst_txt));
        assertEquals("Driver Allowance :Rs 400*2Day", text(form, R.id.driver_allowance_txt));
        assertPassengerChecks(form);
        pickUp(form);
        pay(form, "outstation", "Mumbai", "9021.5", "391.5", "540", "14.5", "400.0", "Karjat-Lonavala");
    }

    @Test
    public void groupTripIsBookedWithSeats() throws Exception {
        loginDemoCustomer();
        // Pune suv: Tempo Traveller at Rs 18/km, driver Rs 400 a day. 1 + 1 + 2 degrees = 445 km is
        // over 1 day * 270 km: 8010 + 5% GST 400.5 + 400 = 8810.5.
        Activity form = toForm(R.id.nav_group, 0, 2, "Tempo Traveller 12 Seater", "Satara", 19, "Nashik", 20, "1");
        assertEquals("Rs 8810.5", text(form, R.id.car_price_tv));
        assertEquals("Estimated Fare :445.0 Kms  * RS 18/KM", text(form, R.id.fare_txt));
        assertEquals("Gst(5.0%): Rs 400", text(form, R.id.gst_txt));
        assertEquals("Driver Allowance :Rs 400*1Day", text(form, R.id.driver_allowance_txt));
        assertPassengerChecks(form);
        pickUp(form);
        assertRefused(form, R.id.edt_no_of_seats);
        ((EditText) form.findViewById(R.id.edt_no_of_seats)).setText("12");
        Map<String, String> trip = pay(form, "group", "Pune", "8810.5", "400.5", "445", "18.0", "400.0", "Satara-Nashik");
        assertEquals("12", trip.get("no_of_seats"));
        assertEquals("Tempo Travels", trip.get("group_type"));
        assertEquals("Tempo Traveller 12 Seater", trip.get("model_type"));
    }

    @Test
    public void refusedBookingRequestEndsWithItsMessage() throws Exception {
        loginDemoCustomer();
        Activity outstation = toForm(R.id.nav_outstation, 1, 2, "Ertiga", "Karjat", 18.5, "Lonavala", 19, "2");
        Activity group = toForm(R.id.nav_group, 0, 2, "Tempo Traveller 12 Seater", "Satara", 19, "Nashik", 20, "1");
        ((EditText) group.findViewById(R.id.edt_no_of_seats)).setText("12");
        forbidAllCalls();
        for (Activity form : Arrays.asList(outstation, group)) {
            pickUp(form);
            form.findViewById(R.id.btn_Outstationpayment).performClick();
            Activity payment = follow(form);
            ShadowToast.reset();
            payment.findViewById(R.id.linear_driver_outs_payment).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitUntil(() -> "Oops. AuthFailure error!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(payment.isFinishing());
        }
    }

    @Test
    public void sourceTheGeocoderCannotPlaceIsRefused() throws Exception {
        for (Activity details : detailsScreens()) {
            GeocoderAnswer.addresses = Collections.emptyList(); // no match
            answer(details, R.id.travel_city_location, new Intent().putExtra("address", "Satara").putExtra("lat", 17.7).putExtra("lng", 74.0));
            ((EditText) details.findViewById(R.id.pick_up_date)).setText("2030-1-15");
            ((EditText) details.findViewById(R.id.pick_up_time)).setText("10:30");
            ((EditText) details.findViewById(R.id.edt_no_picker)).setText("1");
            details.findViewById(R.id.btn_get_fair).performClick();
            assertEquals("Address not found", ShadowToast.getTextOfLatestToast());

            GeocoderAnswer.addresses = null; // the geocoding service cannot be reached
            ShadowToast.reset();
            answer(details, R.id.travel_city_location2, new Intent().putExtra("address", "Nashik").putExtra("lat", 20.0).putExtra("lng", 73.8));
            details.findViewById(R.id.btn_get_fair).performClick();
            assertEquals("Address not found", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(details).getNextStartedActivity());
        }
    }

    @Test
    public void pickupTodayLessThan45MinutesAwayIsRefused() {
        // 44 minutes on falls in the next hour whenever this runs at minute 16 or later.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 44);
        for (Activity details : detailsScreens()) {
            details.findViewById(R.id.pick_up_date).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick(); // today
            shadowOf(Looper.getMainLooper()).idle();
            details.findViewById(R.id.pick_up_time).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
            time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
            assertEquals("Set time at least 45 minutes from now", ShadowToast.getTextOfLatestToast());
            assertEquals("", text(details, R.id.pick_up_time));
        }
    }

    /** Both details screens as a car list row opens them: Pune's suv at Rs 18/km, driver Rs 400 a day. */
    private static List<Activity> detailsScreens() {
        Intent row = new Intent().putExtra("car_type", "suv").putExtra("car_price_pkm", "18").putExtra("source", "Pune")
                .putExtra("gst", "5").putExtra("toll", "0").putExtra("amt", "400");
        return Arrays.asList(Robolectric.buildActivity(OutStationDetailsActivity.class, new Intent(row)).setup().get(),
                Robolectric.buildActivity(GroupDetailsActivity.class, new Intent(row)).setup().get());
    }

    /** Drawer item, city and car type -> the listed model -> details with two cities -> the form. */
    private Activity toForm(int navItem, int city, int carType, String model, String city1, double lat1,
                            String city2, double lat2, String days) throws Exception {
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        NavigationView nav = (NavigationView) drawer.findViewById(R.id.nav_view);
        drawer.onNavigationItemSelected(nav.getMenu().findItem(navItem));
        shadowOf(Looper.getMainLooper()).idle();
        View screen = drawer.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
        ((Spinner) screen.findViewById(R.id.spn_city)).setSelection(city);
        ((Spinner) screen.findViewById(R.id.spn_car_type)).setSelection(carType);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_cars);
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1 && model.equals(text(list.getChildAt(0), R.id.car_name_txt_tv));
        });
        list.getChildAt(0).findViewById(R.id.b1).performClick();

        Activity details = follow(drawer);
        answer(details, R.id.travel_city_location, new Intent().putExtra("address", city1).putExtra("lat", lat1).putExtra("lng", 73.0));
        answer(details, R.id.travel_city_location2, new Intent().putExtra("address", city2).putExtra("lat", lat2).putExtra("lng", 73.0));
        ((EditText) details.findViewById(R.id.pick_up_date)).setText("2030-1-15");
        ((EditText) details.findViewById(R.id.pick_up_time)).setText("10:30");
        ((EditText) details.findViewById(R.id.edt_no_picker)).setText(days);
        details.findViewById(R.id.btn_get_fair).performClick();
        return follow(details);
    }

    private void assertPassengerChecks(Activity form) {
        EditText name = (EditText) form.findViewById(R.id.outs_passanger_name);
        EditText mobile = (EditText) form.findViewById(R.id.outs_mobile_no);
        assertEquals("Asha Rao", name.getText().toString());
        name.setText("");
        assertRefused(form, R.id.outs_passanger_name);
        name.setText("Asha Rao");
        mobile.setText("987654321");
        assertRefused(form, R.id.outs_mobile_no);
        mobile.setText("9876543210");
        assertRefused(form, R.id.outs_pick_up_from);
    }

    private void pickUp(Activity form) {
        answer(form, R.id.outs_pick_up_from, new Intent().putExtra("address", "FC Road").putExtra("lat", 18.52).putExtra("lang", 73.84));
    }

    /** Pays the driver and returns the stored trip after checking it and the confirmation. */
    private Map<String, String> pay(Activity form, String travelType, String source, String total, String gst, String km,
                                    String rate, String allowance, String cities) throws Exception {
        form.findViewById(R.id.btn_Outstationpayment).performClick();
        final Activity payment = follow(form);
        payment.findViewById(R.id.linear_driver_outs_payment).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Activity confirmed = follow(payment);
        assertTrue(form.isFinishing() && payment.isFinishing());

        Map<String, String> trip = backend.trips().get(0);
        assertEquals("Booking ID " + trip.get("trip_id"), text(confirmed, R.id.bookig_id));
        String[] keys = {"travel_type", "trip_source", "trip_total_amount", "gst", "toll", "gst_percent", "total_estimated_km",
                "rate_car_ppkm", "driver_allowance_amt", "travel_city", "trip_pickup", "pickuplat"};
        String[] values = {travelType, source, total, gst, "0", "5", km, rate, allowance, cities, "FC Road", "18.52"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], trip.get(keys[i]));
        }
        return trip;
    }

    private static void assertRefused(Activity form, int fieldId) {
        form.findViewById(R.id.btn_Outstationpayment).performClick();
        assertNotNull(((EditText) form.findViewById(fieldId)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Taps a field that opens a picker for a result and answers as the picker would. */
    private static void answer(Activity activity, int fieldId, Intent result) {
        activity.findViewById(fieldId).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
