/*
 * Turns a selected main_menu item into an action. Three items open the settings, about and help
 * screens, and the share item offers the app's store link through a chooser. Any other item
 * returns false and nothing is started.
 */
package com.fentazo.medya.dualtv;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Carries out the items of main_menu for the activity that shows it.
 */
public class AppMenuHandler {

    private final Activity activity;

    public AppMenuHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the item was one of main_menu's.
     */
    public boolean handleAppMenuSelection(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (id == R.id.action_about) {
            activity.startActivity(new Intent(activity, AboutActivity.class));
        } else if (id == R.id.action_help) {
            activity.startActivity(new Intent(activity, HelpActivity.class));
        } else if (id == R.id.action_share_app) {
            // The shared content is plain text: a subject from resources and a store link built
            // from the running package name, so the link follows whatever application ID the app
            // is built with.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.action_share_app_subject));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.action_share_app)));
        } else {
            return false;
        }
        return true;
    }
}
