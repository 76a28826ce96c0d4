/*
 * Hosts the preference screen for root_preferences in the settings container, with up navigation
 * acting as back. The fragment is added only on a first creation. After a recreation the fragment
 * manager restores the existing fragment, so adding another would stack a second copy.
 */
package com.fentazo.medya.dualtv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.fentazo.medya.dualtv.databinding.SettingsActivityBinding;

/**
 * The switches of root_preferences. They are saved in the default shared preferences, whose
 * listener in MainActivity hands every change to TVDataSingleton.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivityBinding binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // rootKey picks a sub-screen of the XML; null, as on a first show, inflates the whole
            // root.
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }
}
