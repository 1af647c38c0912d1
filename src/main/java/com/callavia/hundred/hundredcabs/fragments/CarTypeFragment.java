/*
 * Shows the car models for one source city and one car type, as either an outstation list or a
 * group list. Which one is fixed per view by the "travel_type" argument. Changing either spinner
 * posts both current selections to the trip handler, with an action of get_group_cars or
 * get_outstation_cars. The "cars" array in the answer becomes RoutesModel rows, carrying the
 * group-only or outstation-only fields, and the matching adapter shows them. Each request is
 * tagged with the fragment, so a new selection cancels any request still pending. Every answer
 * that reaches the listener rebuilds the list.
 */
package com.callavia.hundred.hundredcabs.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.callavia.hundred.hundredcabs.Adapter.GroupCarTypeAdapter;
import com.callavia.hundred.hundredcabs.Adapter.OutstationCarTypeAdapter;
import com.callavia.hundred.hundredcabs.R;
import com.callavia.hundred.hundredcabs.config.Config;
import com.callavia.hundred.hundredcabs.model.RoutesModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Outstation and group screen of the drawer (chosen by the "travel_type" argument): a source city
 * and a car type list that type's car models from the backend.
 */
public class CarTypeFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    Spinner spn_city, spn_car_type;
    RecyclerView recycler_cars;
    RequestQueue requestqueue;
    /**
     * True only when travel_type is exactly "group"; any other value gives the outstation list.
     */
    boolean group;

    /**
     * onCreateView reads getArguments(), so the fragment needs the bundle set here.
     */
    public static CarTypeFragment forTravelType(String travelType) {
        CarTypeFragment fragment = new CarTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("travel_type", travelType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_type, container, false);
        group = "group".equals(getArguments().getString("travel_type"));
        // A new queue is made each time the view is created.
        requestqueue = Volley.newRequestQueue(getActivity());
        spn_city = (Spinner) view.findViewById(R.id.spn_city);
        spn_car_type = (Spinner) view.findViewById(R.id.spn_car_type);
        recycler_cars = (RecyclerView) view.findViewById(R.id.recycler_cars);
        recycler_cars.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both spinners share this listener, so changing either one reloads using both current
        // values. Each spinner also reports its first selection after layout, so opening the
        // screen can post twice, with the second request cancelling the first.
        spn_city.setOnItemSelectedListener(this);
        spn_car_type.setOnItemSelectedListener(this);
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // These values are captured at selection time. getParams and the adapters use them even if
        // the spinners change before the answer arrives.
        final String city = spn_city.getSelectedItem().toString();
        final String cartype = spn_car_type.getSelectedItem().toString();
        StringRequest request = new StringRequest(Request.Method.POST, Config.BASE_URL + "android/trip_handler.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<RoutesModel> list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray cars = jsonObject.getJSONArray("cars");
                        for (int i = 0; i < cars.length(); i++) {
                            JSONObject car = cars.getJSONObject(i);
                            RoutesModel model = new RoutesModel();
                            model.setCar_model(car.getString("car_model"));
                            model.setDriver_amt(car.getString("driver_amt"));
                            // gst and toll are read as integers for both kinds of list.
                            model.setGst(car.getInt("gst"));
                            model.setToll(car.getInt("toll"));
                            // Group rows take an integer per-km amount, the AC type, the group
                            // type and the seat count; getInt cuts a g_amt_pkm of 11.5 to 11.
                            // Outstation rows keep o_amt_kmp as a float, so 11.5 stays 11.5.
                            if (group) {
                                model.setgAmtPKM(car.getInt("g_amt_pkm"));
                                model.setAcType(car.getString("ac_type"));
                                model.setGroupType(car.getString("group_type"));
                                model.setNoOfSeats(car.getInt("no_of_seats"));
                            } else {
                                model.setO_amt_kmp((float) car.getDouble("o_amt_kmp"));
                            }
                            list.add(model);
                        }
                    } else {
                        // On any success other than 1, the server's message is toasted and the
                        // list stays empty.
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // list is declared outside the try, so if a key is missing in the third car,
                    // the first two cars are still shown.
                    Toast.makeText(getActivity(), "error" + e, Toast.LENGTH_SHORT).show();
                }
                // A failed answer leaves the list empty, so the previous city's cars are cleared.
                recycler_cars.setAdapter(group ? new GroupCarTypeAdapter(getActivity(), list, cartype, city)
                        : new OutstationCarTypeAdapter(getActivity(), list, cartype, city));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list keeps what it showed before, and only the
                // error text is toasted.
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // The action name is sent as both key and value. city and car_type are the values
                // captured at selection time.
                String action = group ? "get_group_cars" : "get_outstation_cars";
                map.put(action, action);
                map.put("city", city);
                map.put("car_type", cartype);
                return map;
            }
        };
        // Only the latest selection's answer may fill the list.
        requestqueue.cancelAll(this);
        // Because the fragment is the tag, cancelAll(this) drops only this fragment's earlier
        // requests.
        request.setTag(this);
        requestqueue.add(request);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
