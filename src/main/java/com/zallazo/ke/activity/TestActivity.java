/*
 * Shows the activity_test layout when created, with no other behaviour or state.
 */
package com.zallazo.ke.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zallazo.ke.R;

public class TestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
