/*
 * Drives the logged-in drawer screen and the enrollment screen under Robolectric and checks what
 * they show. openDrawer logs the demo customer in before building the drawer activity, so the
 * drawer opens with a session. shown idles the main looper before asking the fragment manager for
 * the fragment in framelayout, so a fragment swap requested by a menu selection has taken effect.
 * The network test sets the shadowed connectivity service to have no active network, broadcasts
 * the change, and reads the newest alert dialog.
 */
package com.callavia.hundred.hundredcabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.callavia.hundred.hundredcabs.fragments.OneWayFragment;
import com.callavia.hundred.hundredcabs.fragments.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 4, 10 and 11: the drawer home with its slider and profile, the network warning, the enrollment screen. */
public class HomeTest extends BackendTestCase {

    private NavigationDrawerActivity openDrawer() {
        loginDemoCustomer();
        return Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
    }

    private static Fragment shown(NavigationDrawerActivity drawer) {
        // Idling first runs the queued main-thread work, so a fragment transaction that was just
        // requested is committed before the lookup; without it, the previous fragment would still
        // be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return drawer.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    @Test
    public void homeShowsSliderAndOpensOnOneWay() {
        NavigationDrawerActivity drawer = openDrawer();
        // The slider pager's adapter is expected to hold five pages, and the drawer opens on the
        // one-way tab.
        assertEquals(5, ((ViewPager) drawer.findViewById(R.id.slider_pager)).getAdapter().getCount());
        assertTrue(shown(drawer) instanceof OneWayFragment);
    }

    @Test
    public void profileShowsLoggedInCustomer() {
        NavigationDrawerActivity drawer = openDrawer();
        NavigationView nav = (NavigationView) drawer.findViewById(R.id.nav_view);
        // Passes the profile menu item straight to the drawer's listener, as a tap on it would.
        drawer.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_profile));
        Fragment profile = shown(drawer);
        assertTrue(profile instanceof ProfileFragment);
        assertEquals("Asha Rao", text(profile.getView(), R.id.customer_name_txt));
        assertEquals("asha@example.com", text(profile.getView(), R.id.customer_email));
        assertEquals("9876543210", text(profile.getView(), R.id.customer_contact_txt));
    }

    @Test
    public void lostConnectionShowsWarning() {
        NavigationDrawerActivity drawer = openDrawer();
        Context app = RuntimeEnvironment.getApplication();
        // With no active network set, the broadcast below reports the device as offline. Idling
        // the looper then delivers the broadcast, so the warning dialog is built before it is
        // read.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internet not available, Cross check your internet connectivity and try again",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void enrollmentShowsGivenDate() {
        // The date arrives in the "strdate" extra, and the test only requires the text view to
        // contain it, not to equal it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollmentSuccessActivity.class).putExtra("strdate", "12-03-2025");
        EnrollmentSuccessActivity enrolled = Robolectric.buildActivity(EnrollmentSuccessActivity.class, intent).setup().get();
        assertTrue(text(enrolled.findViewById(android.R.id.content), R.id.enrollment_date_txt).contains("12-03-2025"));
    }
}
