/*
 * Fetches the logged-in customer's trips from the trip handler, using the id stored in
 * SessionManager.pref, and shows them with OngoingTripAdapter. The list loads once when the view
 * is made. After that, onResume reloads it only while TripInfoActivity's static istripcanceled
 * flag is set, clearing the flag first. A success of 1 replaces the adapter with the parsed trips.
 * Any other answer, or a parse error, toasts a message and leaves the list as it was.
 */
package com.callavia.hundred.hundredcabs.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.callavia.hundred.hundredcabs.Adapter.OngoingTripAdapter;
import com.callavia.hundred.hundredcabs.R;
import com.callavia.hundred.hundredcabs.TripInfoActivity;
import com.callavia.hundred.hundredcabs.config.Config;
import com.callavia.hundred.hundredcabs.config.SessionManager;
import com.callavia.hundred.hundredcabs.model.OngoingTripsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the logged-in customer's trips with OngoingTripAdapter, and lists them again when the
 * screen comes back after TripInfoActivity cancelled a trip.
 */
public class MyTripsFragment extends Fragment {
    RecyclerView recyclerView;
    RequestQueue requestqueue;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_trips, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_my_trips);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The queue must exist before getMyTrips adds its request to it.
        requestqueue = Volley.newRequestQueue(getActivity());
        getMyTrips();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after the first onCreateView. If the flag is false then, only the
        // onCreateView request goes out.
        if (TripInfoActivity.istripcanceled) {
            // The flag is cleared before reloading, so one cancellation causes one reload and
            // later resumes don't repeat it.
            TripInfoActivity.istripcanceled = false;
            getMyTrips();
        }
    }

    private void getMyTrips() {
        StringRequest stringrequest = new StringRequest(Request.Method.POST, Config.BASE_URL + "android/trip_handler.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The whole raw answer is logged at error level on every response.
                Log.e("response", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getInt("success") == 1) {
                        JSONArray trips = jObj.getJSONArray("trips");
                        ArrayList<OngoingTripsModel> arrayList = new ArrayList<OngoingTripsModel>();
                        for (int i = 0; i < trips.length(); i++) {
                            JSONObject t = trips.getJSONObject(i);
                            // Eight fields go through the constructor. trip_total_amount is read
                            // as a double and cast to float, so 1250.5 stays 1250.5.
                            OngoingTripsModel model = new OngoingTripsModel(t.getInt("trip_id"), t.getString("vehicle_type"),
                                    t.getString("passenger_name"), t.getString("pick_up_date"), t.getString("pick_up_time"),
                                    t.getString("travel_type"), t.getString("trip_status"), (float) t.getDouble("trip_total_amount"));
                            // Every extra field is required too. Because arrayList and setAdapter
                            // are both inside the try, one trip missing a key such as package_name
                            // means no trips are shown at all, not even the ones before it.
                            model.setPackagename(t.getString("package_name"));
                            model.setCity(t.getString("city"));
                            model.setTravel_city(t.getString("travel_city"));
                            model.setTrip_pickup(t.getString("trip_pickup"));
                            model.setTrip_drop_off(t.getString("trip_drop_off"));
                            model.setPassenger_mobile(t.getString("passenger_mobile"));
                            model.setModelType(t.getString("model_type"));
                            model.setGroupType(t.getString("group_type"));
                            model.setNoOfSeats(t.getInt("no_of_seats"));
                            arrayList.add(model);
                        }
                        // An empty "trips" array gives an empty adapter, which clears any earlier
                        // rows.
                        recyclerView.setAdapter(new OngoingTripAdapter(getActivity(), arrayList));
                    } else {
                        // On a failure answer the message is toasted and the old adapter stays.
                        Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "error" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("get_my_trips", "get_my_trips");
                // SessionManager.pref must already have been set by a SessionManager. With no
                // stored id, the customer_id sent is "0".
                params.put("customer_id", String.valueOf(SessionManager.pref.getInt("id", 0)));
                return params;
            }
        };
        requestqueue.add(stringrequest);
    }
}
