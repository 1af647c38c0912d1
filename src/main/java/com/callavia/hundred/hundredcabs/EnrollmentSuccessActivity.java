/*
 * Confirms a cab enrollment request by showing the date passed in the strdate extra; the
 * action-bar home arrow goes back.
 */
package com.callavia.hundred.hundredcabs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class EnrollmentSuccessActivity extends AppCompatActivity {
    TextView enrollment_date_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment_success);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        enrollment_date_txt=(TextView)findViewById(R.id.enrollment_date_txt);
        // A missing extra is printed as "null" inside the sentence.
        String enroll_date=getIntent().getStringExtra("strdate");
        enrollment_date_txt.setText("You have applied for cab Erollment on "+enroll_date+".");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
