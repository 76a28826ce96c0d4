/*
 * Checks in the background whether the store lists a newer version than the running app and, if
 * so, shows a dialog that opens the store listing. doInBackground downloads the listing page with
 * Jsoup, reads the version shown next to the "Current Version" label, and records today's date in
 * shared preferences whether or not that worked. onPostExecute, on the main thread, compares that
 * version with the one passed in and only shows the dialog when the listed one is higher.
 */
package com.fentazo.medya.dualtv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetVersionCode extends AsyncTask<Void, String, String> {

    // The store listing's address, less the package name; the system property points it elsewhere.
    String storeUrl = System.getProperty("dualtv.storeUrl", "https://play.google.com/store/apps/details?id=");

    /**
     * Stays null when the download fails or the label is not found, and onPostExecute then does
     * nothing.
     */
    String newVersion = null;
    Context context = null;
    String packageName;
    String currentVersion;

    public GetVersionCode(Context context, String packageName, String currentVersion){
        this.context = context;
        this.packageName = packageName;
        this.currentVersion = currentVersion;
    }
    @Override
    protected String doInBackground(Void... voids) {
        // "&hl=en" asks for the English page so the "Current Version" label can be found.
        String storeListingUrl = storeUrl + packageName + "&hl=en";
        Document doc;
        try {
            doc = Jsoup.connect(storeListingUrl).get();

            if (doc != null) {

                // Matches elements whose own text contains the label, then takes the text of their
                // sibling elements, the last sibling seen overriding earlier ones.
                Elements divs = doc.getElementsContainingOwnText("Current Version");
                for(Element div : divs){
                    if (div.siblingElements() != null){
                        for (Element elem: div.siblingElements()) {
                            this.newVersion = elem.text();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateToday = dateFormat.format(new Date());

        // clear() removes every other key in this preferences file, so it ends up holding only
        // LastCheckDate, written as for example "05/03/2024".
        SharedPreferences prefs = context.getSharedPreferences("CiftKanalTVVersionCheck", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putString("LastCheckDate", dateToday);
        editor.apply();

        return this.newVersion;
    }
    @Override
    protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        // The newVersion field is read here; it holds the same value as onlineVersion.
        if (newVersion != null && !newVersion.isEmpty()) {
            // Versions are compared part by part as numbers, a missing part counting as 0, so
            // "0.2.2" is below "0.3.0" and "1.10" below "2.0". A listed version that is not
            // numbers and dots, such as "Varies with device", shows nothing.
            String[] currentParts = currentVersion.split("\\.");
            String[] onlineParts = newVersion.split("\\.");
            int compared = 0;
            try {
                // The loop ends at the first part that differs: "0.2" against "0.2.1" is equal for
                // two parts, then 0 against 1 makes compared -1, so the dialog appears.
                for (int i = 0; compared == 0 && i < Math.max(currentParts.length, onlineParts.length); i++) {
                    compared = Integer.compare(i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0,
                            i < onlineParts.length ? Integer.parseInt(onlineParts[i]) : 0);
                }
            } catch (NumberFormatException e) {
                return;
            }
            // An equal or lower listed version shows nothing.
            if (compared < 0) {
                //We have a new Version
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(R.string.guncelleme_mevcut);
                alertDialogBuilder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The store link is opened without "&hl=en", so the listing shows in the
                        // device's language.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + packageName));
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                // Back or a tap outside cannot close the dialog; one of the two buttons must be
                // pressed, and cancel only closes it.
                alertDialogBuilder.setCancelable(false);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }
}
