/*
 * Shows the help layout and turns on the action bar's up arrow, which acts as back, so the screen
 * closes to whatever opened it.
 */
package com.fentazo.medya.dualtv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity_help screen.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
