/*
 * Loads routes for a source city. Each spinner selection calls getRoutes, which posts this
 * fragment's action and the city to the trip handler. A success of 1 passes the JSON to
 * showRoutes, which turns the "routes" array into RoutesModel rows for OneWayRecyclerAdapter.
 * Other answers toast the server's message, and JSON errors are only logged. action, keepSpinner
 * and showRoutes are the three points a subclass such as HourlyFragment changes.
 */
package com.callavia.hundred.hundredcabs.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.callavia.hundred.hundredcabs.Adapter.OneWayRecyclerAdapter;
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
 * Lists the one-way destinations of the source city chosen in the spinner. HourlyFragment reuses
 * this screen for the hourly packages.
 */
public class OneWayFragment extends Fragment {
    /**
     * Being static, it holds the spinner from the most recent OneWayFragment view, reachable
     * without a fragment reference.
     */
    public static Spinner Spn_source_city_list;
    RecyclerView recyclerView;
    RequestQueue requestqueue;
    /**
     * Sent as both key and value in getParams. A subclass replaces it in its constructor.
     */
    String action = "get_oneway_routes";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_routes, container, false);
        requestqueue = Volley.newRequestQueue(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.routes_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Spinner spinner = (Spinner) view.findViewById(R.id.Spn_source_city_list);
        // The spinner is stored through an overridable method, so a subclass can keep it in its
        // own static instead.
        keepSpinner(spinner);
        // The spinner selects its first city when laid out, so that city's list loads at once.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The selected item's text is the city sent to the server.
                getRoutes(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    void keepSpinner(Spinner spinner) {
        Spn_source_city_list = spinner;
    }

    /**
     * Requests are neither tagged nor cancelled, so each selection's answer sets the adapter when
     * it arrives.
     */
    void getRoutes(final String city) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_URL + "android/trip_handler.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("success") == 1) {
                        // city is passed through because showRoutes sets it on every route row.
                        showRoutes(jsonObject, city);
                    } else {
                        Toast.makeText(getActivity(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse error leaves the old list on screen and shows the user nothing.
                    Log.e("Msg", e + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postdata = new HashMap<String, String>();
                postdata.put(action, action);
                postdata.put("city", city);
                return postdata;
            }
        };
        requestqueue.add(stringRequest);
    }

    void showRoutes(JSONObject jsonObject, String city) throws JSONException {
        // A missing key in any route throws before setAdapter, so the old list stays. An empty
        // array shows an empty list.
        JSONArray routes = jsonObject.getJSONArray("routes");
        ArrayList<RoutesModel> arrayList = new ArrayList<RoutesModel>();
        for (int i = 0; i < routes.length(); i++) {
            JSONObject route = routes.getJSONObject(i);
            RoutesModel routesModel = new RoutesModel();
            routesModel.setCarRateId(route.getInt("car_rate_id"));
            routesModel.setDestination(route.getString("destination"));
            routesModel.setCity(city);
            // Three fares, one per car class, read as integers.
            routesModel.setHatchback(route.getInt("hatchback"));
            routesModel.setSeden(route.getInt("seden"));
            routesModel.setSuv(route.getInt("suv"));
            routesModel.setGst(route.getInt("gst"));
            routesModel.setToll(route.getInt("toll"));
            arrayList.add(routesModel);
        }
        recyclerView.setAdapter(new OneWayRecyclerAdapter(getActivity(), arrayList));
    }
}
