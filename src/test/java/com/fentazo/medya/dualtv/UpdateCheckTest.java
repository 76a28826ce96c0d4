/*
 * Checks the update check that runs when the main screen starts. Each start points the app at a
 * local listing page through a system property and seeds the saved last-check date. The check runs
 * in line and its dialog is posted to the main thread. The tests then read the alert dialog, the
 * started intent, the server's request count and the saved date.
 */
package com.fentazo.medya.dualtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends AppTestBase {

    /**
     * The date format the saved LastCheckDate is compared against, day first, for example
     * 05/03/2024.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

    private SharedPreferences checks() {
        return app.getSharedPreferences("CiftKanalTVVersionCheck", Context.MODE_PRIVATE);
    }

    /**
     * Gives today's date minus the given days in that format, so daysAgo(0) is today and
     * daysAgo(11) is eleven days back.
     */
    private String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return format.format(calendar.getTime());
    }

    /** Serves the stand-in listing, saying the given version, and returns its address. */
    private String listing(String version) throws IOException {
        String page = new String(Files.readAllBytes(Paths.get("stubs/store-listing.html")), StandardCharsets.UTF_8);
        // The address ends in "/page?id=", and the app appends the package name, as the update
        // button's intent shows.
        return startServer(page.replace("0.3.0", version)) + "/page?id=";
    }

    /** Starts the app against the listing; lastCheck null is a first start. */
    private void startAgainst(String storeUrl, String lastCheck) {
        System.setProperty("dualtv.storeUrl", storeUrl);
        // Clearing first gives every start a fresh state; with no date stored, the start counts as
        // a first one.
        SharedPreferences.Editor editor = checks().edit().clear();
        if (lastCheck != null) {
            editor.putString("LastCheckDate", lastCheck);
        }
        editor.commit();
        // The check runs in line, its dialog posted to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        startMain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearStoreUrl() {
        System.clearProperty("dualtv.storeUrl");
    }

    @Test
    public void aHigherListedVersionShowsTheUpdateDialogWhoseUpdateOpensTheListing() throws Exception {
        String storeUrl = listing("0.3.0");
        startAgainst(storeUrl, null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.guncelleme_mevcut), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(storeUrl + "com.fentazo.medya.dualtv", view.getDataString());
        // Taking the update also stores today's date as the last check.
        assertEquals(daysAgo(0), checks().getString("LastCheckDate", null));

        // Eleven days after the last check is past the ten-day window, so the check runs and the
        // dialog comes again.
        startAgainst(storeUrl, daysAgo(11));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEqualLowerOrNoNumberVersionOrAnUnreachableListingShowsNothingAndSavesTheDate() throws Exception {
        String unreachable = listing("0.3.0");
        // This server is stopped, so the address is left with nothing answering it.
        server.stop(0);
        for (String storeUrl : new String[]{listing("0.2.2"), listing("0.1.9"), listing("Varies with device"), unreachable}) {
            startAgainst(storeUrl, null);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // Whether the listing yields no dialog or cannot be read, today's date is still
            // stored.
            assertEquals(daysAgo(0), checks().getString("LastCheckDate", null));
        }
    }

    @Test
    public void noCheckWithinTenDaysOfTheLast() throws Exception {
        startAgainst(listing("0.3.0"), daysAgo(9));
        // Nine days after the last check, no request is made and the stored date stays as it was.
        assertEquals(0, requests.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(daysAgo(9), checks().getString("LastCheckDate", null));
    }
}
