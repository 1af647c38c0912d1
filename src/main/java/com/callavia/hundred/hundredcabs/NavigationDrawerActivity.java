/*
 * Hosts the app's main screens in one activity, with a drawer menu, an image slider and a fragment
 * container. onCreate wires the drawer toggle to the action bar, makes this activity the menu's
 * listener and fills the slider with five drawables. onNavigationItemSelected maps each menu id to
 * a fresh fragment and title, then closes the drawer. showScreen is the single place that sets the
 * title and swaps the container's fragment. The home button goes to the toggle first, so it opens
 * and closes the drawer.
 */
package com.callavia.hundred.hundredcabs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.callavia.hundred.hundredcabs.Adapter.SliderAdapter;
import com.callavia.hundred.hundredcabs.config.SessionManager;
import com.callavia.hundred.hundredcabs.fragments.CarTypeFragment;
import com.callavia.hundred.hundredcabs.fragments.HourlyFragment;
import com.callavia.hundred.hundredcabs.fragments.MyTripsFragment;
import com.callavia.hundred.hundredcabs.fragments.OneWayFragment;
import com.callavia.hundred.hundredcabs.fragments.ProfileFragment;

import java.util.Arrays;

/**
 * Home screen: the image slider above R.id.framelayout, whose screen the drawer's items swap.
 * It opens on one way.
 */
public class NavigationDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        // The instance is discarded; only what its constructor does matters here.
        new SessionManager(this);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after the listener and the home-as-up flag are set, so the indicator matches the
        // drawer's current state.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        ViewPager slider = (ViewPager) findViewById(R.id.slider_pager);
        // The slider shows these five images in this order.
        slider.setAdapter(new SliderAdapter(this, Arrays.asList(R.drawable.hatchback_logo, R.drawable.seden_logo,
                R.drawable.suv_logo, R.drawable.icon_tempo, R.drawable.icon_minibus)));

        // After recreation the fragment manager restores the fragment it held, so one way is added
        // only on first launch.
        if (savedInstanceState == null) {
            showScreen(new OneWayFragment(), "One Way");
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Each pick builds a new fragment. An unmatched id leaves the screen as it is but still
        // closes the drawer and returns true.
        if (id == R.id.nav_one_way) {
            showScreen(new OneWayFragment(), item.getTitle());
        } else if (id == R.id.nav_hourly) {
            showScreen(new HourlyFragment(), item.getTitle());
        } else if (id == R.id.nav_outstation) {
            // Outstation and group share one fragment class and differ only by the travel type
            // string.
            showScreen(CarTypeFragment.forTravelType("outstation"), item.getTitle());
        } else if (id == R.id.nav_group) {
            showScreen(CarTypeFragment.forTravelType("group"), item.getTitle());
        } else if (id == R.id.nav_my_trips) {
            showScreen(new MyTripsFragment(), item.getTitle());
        } else if (id == R.id.nav_profile) {
            showScreen(new ProfileFragment(), item.getTitle());
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showScreen(Fragment fragment, CharSequence title) {
        setTitle(title);
        // replace without addToBackStack, so Back leaves the activity rather than returning to the
        // previous drawer screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; other items fall
        // through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
