/*
 * Shows the about screen with the installed package's version name filled into the version text,
 * and goes back to the previous screen when the action bar's up arrow is pressed.
 */
package com.fentazo.medya.dualtv;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity_about_layout screen: version, copyright, libraries used and the feedback address.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // If the package manager cannot find this package, the stack trace is printed and the text
        // view keeps the text from its layout.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.textView)).setText(getString(R.string.tvizle_versiyon, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
