/*
 * Turns a typed address into coordinates and returns both to the screen that started it for a
 * result. The button runs one Geocoder lookup for at most one match. On a hit it sets RESULT_OK
 * with the extras and finishes. On no match, or on an IOException, which is printed and treated as
 * no match, it toasts and stays open for another try. Leaving with Back sets no result.
 */
package com.callavia.hundred.hundredcabs;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

/**
 * Resolves a typed address with the Geocoder and hands it back with its coordinates as
 * "address", "lat" and "lang".
 */
public class PlacePickActivity extends AppCompatActivity {
    EditText edt_address;
    Button btn_find_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_pick);
        setTitle("Pick Up Point");
        edt_address = (EditText) findViewById(R.id.edt_address);
        btn_find_address = (Button) findViewById(R.id.btn_find_address);
        btn_find_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = edt_address.getText().toString();
                List<Address> addresses = null;
                try {
                    // Runs on the UI thread and blocks it until the lookup returns.
                    addresses = new Geocoder(PlacePickActivity.this).getFromLocationName(text, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Also covers the IOException path, where addresses stays null.
                if (addresses == null || addresses.isEmpty()) {
                    Toast.makeText(PlacePickActivity.this, "Address not found", Toast.LENGTH_SHORT).show();
                } else {
                    Intent data = new Intent();
                    // Returns the text as typed, not the geocoder's resolved address.
                    data.putExtra("address", text);
                    data.putExtra("lat", addresses.get(0).getLatitude());
                    data.putExtra("lang", addresses.get(0).getLongitude());
                    setResult(RESULT_OK, data);
                    // Finishing delivers the result to the caller's onActivityResult.
                    finish();
                }
            }
        });
    }
}
