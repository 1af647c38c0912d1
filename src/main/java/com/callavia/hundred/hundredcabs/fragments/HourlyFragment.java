/*
 * Reuses OneWayFragment's spinner, request and error handling, and changes only the action it
 * sends and how a successful answer becomes rows. The "packages" array is turned into RoutesModel
 * rows, each holding a package name, hours, a kilometre figure and several per-car-class integers.
 * HourlyRecyclerAdapter shows these rows.
 */
package com.callavia.hundred.hundredcabs.fragments;

import android.widget.Spinner;

import com.callavia.hundred.hundredcabs.Adapter.HourlyRecyclerAdapter;
import com.callavia.hundred.hundredcabs.model.RoutesModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The one-way screen with the chosen city's hourly packages instead of its destinations.
 */
public class HourlyFragment extends OneWayFragment {
    /**
     * This static hides the parent's field of the same name. The hourly spinner is kept here, and
     * OneWayFragment.Spn_source_city_list keeps the one-way screen's spinner.
     */
    public static Spinner Spn_source_city_list;

    public HourlyFragment() {
        // It is set in the constructor, before onCreateView, so even the first getRoutes call
        // posts get_hourly_packages.
        action = "get_hourly_packages";
    }

    @Override
    void keepSpinner(Spinner spinner) {
        Spn_source_city_list = spinner;
    }

    @Override
    void showRoutes(JSONObject jsonObject, String city) throws JSONException {
        JSONArray packages = jsonObject.getJSONArray("packages");
        ArrayList<RoutesModel> arrayList = new ArrayList<RoutesModel>();
        for (int i = 0; i < packages.length(); i++) {
            JSONObject p = packages.getJSONObject(i);
            RoutesModel routesModel = new RoutesModel();
            routesModel.setCarRateId(p.getInt("car_rate_id"));
            routesModel.setPackagename(p.getString("package_name"));
            // The city comes from each package, not from the spinner value passed in.
            routesModel.setCity(p.getString("city"));
            routesModel.setHours(p.getInt("hours"));
            routesModel.setKlmp(p.getInt("klmp"));
            routesModel.setHatchback(p.getInt("hatchback"));
            routesModel.setSeden(p.getInt("seden"));
            routesModel.setSuv(p.getInt("suv"));
            routesModel.setHehrs(p.getInt("hehrs"));
            routesModel.setHekms(p.getInt("hekms"));
            routesModel.setSehrs(p.getInt("sehrs"));
            routesModel.setSekms(p.getInt("sekms"));
            routesModel.setSuvehrs(p.getInt("suvehrs"));
            routesModel.setSuvekms(p.getInt("suvekms"));
            routesModel.setGst(p.getInt("gst"));
            routesModel.setToll(p.getInt("toll"));
            arrayList.add(routesModel);
        }
        recyclerView.setAdapter(new HourlyRecyclerAdapter(getActivity(), arrayList));
    }
}
