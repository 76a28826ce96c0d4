/*
 * Drives MainActivity through Robolectric as a user would and checks what each action leaves in
 * TVDataSingleton, on screen, in toasts and in the queue of started activities. Each test opens a
 * fresh main screen from AppTestBase. nextStarted takes the oldest intent still queued, so tests
 * call it in the order screens were opened. Dialogs are reached as the latest AlertDialog, and the
 * main looper is idled after clicks so that posted work and row redraws settle before each assert.
 */
package com.fentazo.medya.dualtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    /**
     * Returns and removes the next intent the application started, or null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Types into the add dialog that is showing and presses OK. */
    private static void fillAddDialog(String name, String url) {
        // The add dialog must be the latest AlertDialog; idling after OK runs whatever the click
        // posted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.newChannelName)).setText(name);
        ((EditText) dialog.findViewById(R.id.newChannelUrl)).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Presses the positive button of the latest dialog, which in these tests is the
        // are-you-sure question.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsToolbarTabsShippedChannelsAndStopsBackgroundPlayer() {
        // Registers a running BackgroundTVPlayerService and sets the shared flag, so the starting
        // main screen is expected to stop the service and clear the flag.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundTVPlayerService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        TVDataSingleton.getInstance().setBackgroundServicePlaying(true);

        MainActivity main = startMain();

        assertEquals(app.getString(R.string.app_name), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(app.getString(R.string.tab_text_1), tabs.getTabAt(0).getText());
        assertEquals(app.getString(R.string.tab_text_2), tabs.getTabAt(1).getText());
        ListView list = channelList(main);
        // The three rows are the channels shipped with the app; with no favorites yet, the
        // empty-favorites hint is shown as a toast.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Sample News", ((TVInfo) list.getItemAtPosition(0)).getName());
        assertEquals(BackgroundTVPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(TVDataSingleton.getInstance().isBackgroundServicePlaying());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.empty_favorites_hint)));
    }

    @Test
    public void channelRowsShowLogoNameHeartAndATapPlays() {
        MainActivity main = startMain();
        ListView list = channelList(main);
        // Position 1 is a shipped channel: a shipped logo, a disabled heart and a hidden delete
        // icon.
        View row = list.getChildAt(1);

        assertEquals(app.getResources().getIdentifier("tv_izle_logo_small", "drawable", app.getPackageName()), drawableOf(row, R.id.channelLogoImage));
        assertEquals("Sample Sports", ((TextView) row.findViewById(R.id.channelName)).getText().toString());
        assertEquals(R.drawable.favori_heart_disabled, drawableOf(row, R.id.favoriHeartImage));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.kanalDeleteImage).getVisibility());

        // A tap stores the channel as the one to play and opens PlayTVActivity.
        list.performItemClick(row, 1, 1);
        assertEquals(PlayTVActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Sample Sports", TVDataSingleton.getInstance().getChannelToPlay().getName());
    }

    @Test
    public void favoritesFromHeartAndContextMenuShowInTheGridWhichPlaysAndRemoves() {
        MainActivity main = startMain();
        ListView list = channelList(main);

        // The heart adds Sample News, and idling redraws its row with the active heart; context
        // menu entry 1 on the third row then adds Sample Music.
        list.getChildAt(0).findViewById(R.id.favoriHeartImage).performClick();
        assertEquals("Sample News " + app.getString(R.string.favori_eklendi), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.favori_heart_active, drawableOf(list.getChildAt(0), R.id.favoriHeartImage));
        pickFromContextMenu(list, 2, 1);
        assertEquals("Sample Music " + app.getString(R.string.favori_eklendi), ShadowToast.getTextOfLatestToast());

        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the favorites tab and idling lets that page build the grid, which holds the
        // two favorites in the order they were added.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.favoriGridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The cell is built straight from the adapter at position 1, so the name check does not
        // depend on the grid's laid-out children.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.channelName).getVisibility());
        assertEquals("Sample Music", ((TextView) cell.findViewById(R.id.channelName)).getText().toString());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(PlayTVActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Sample Music", TVDataSingleton.getInstance().getChannelToPlay().getName());

        // Entry 1 of the grid's context menu removes that favorite, here Sample News at position
        // 0, leaving one cell.
        pickFromContextMenu(grid, 0, 1);
        assertEquals("Sample News " + app.getString(R.string.favoriden_silindi), ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid.getAdapter().getCount());

        // The heart takes a favorite away again.
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the list, the heart of the third row, Sample Music, removes the last favorite.
        list.getChildAt(2).findViewById(R.id.favoriHeartImage).performClick();
        assertEquals("Sample Music " + app.getString(R.string.favori_silindi), ShadowToast.getTextOfLatestToast());
        assertTrue(TVDataSingleton.getInstance().getFavoriteChannelList().isEmpty());
    }

    @Test
    public void userChannelsAreAddedFromButtonAndMenuAndDeleted() {
        MainActivity main = startMain();
        ListView list = channelList(main);

        main.findViewById(R.id.addChannelButton).performClick();
        // The add button and context menu entry 2 both open the same add dialog. The two user
        // channels are appended after the three shipped ones, making five.
        fillAddDialog("Mine", "http://127.0.0.1/mine");
        assertEquals("Mine " + app.getString(R.string.yeni_kanal_eklendi), ShadowToast.getTextOfLatestToast());
        pickFromContextMenu(list, 0, 2);
        fillAddDialog("Other", "http://127.0.0.1/other");
        assertEquals(5, list.getAdapter().getCount());
        TVInfo mine = (TVInfo) list.getItemAtPosition(3);
        assertTrue(mine.isCustomChannel());
        assertEquals("http://127.0.0.1/mine", mine.getUrl());
        // Only user channels show the delete icon.
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.kanalDeleteImage).getVisibility());

        // The row's delete icon asks first.
        list.getChildAt(3).findViewById(R.id.kanalDeleteImage).performClick();
        assertEquals(app.getString(R.string.are_you_sure), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        assertEquals("Mine " + app.getString(R.string.kanal_silindi), ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());

        // Entry 4 on the remaining user channel, once confirmed, takes the list back to the three
        // shipped channels.
        pickFromContextMenu(list, 3, 4);
        confirm();
        assertEquals(3, list.getAdapter().getCount());

        // With a favorite set, entry 5, once confirmed, empties the whole list and the favorites
        // with it.
        TVDataSingleton.getInstance().addToFavorites((TVInfo) list.getItemAtPosition(0));
        pickFromContextMenu(list, 0, 5);
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(TVDataSingleton.getInstance().getFavoriteChannelList().isEmpty());
    }

    @Test
    public void channelsLoadFromAPickedJsonFileAndABrokenFileIsReported() {
        MainActivity main = startMain();
        ListView list = channelList(main);
        Uri good = Uri.parse("content://files/good.json");
        // Like a provider's pipe, the stream tells of no bytes before they are read.
        shadowOf(app.getContentResolver()).registerInputStream(good, new FilterInputStream(new ByteArrayInputStream(
                "{\"channels\":[{\"name\":\"A\",\"url\":\"http://a\"},{\"name\":\"Sample News\",\"url\":\"http://b\"},{\"name\":\"C\",\"url\":\"http://c\"}]}".getBytes())) {
            @Override
            public int available() {
                // A read that sized its buffer from available() would get nothing, so the file has
                // to be read to its end.
                return 0;
            }
        });

        main.findViewById(R.id.addChannelButton).performClick();
        AlertDialog addDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The load button in the add dialog starts a chooser for JSON files; the test answers it
        // with the good file's URI as the picked result.
        addDialog.findViewById(R.id.loadFromFileButton).performClick();
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        assertEquals("application/json", ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(good));
        shadowOf(Looper.getMainLooper()).idle();

        // A successful load closes the add dialog.
        assertFalse(addDialog.isShowing());
        // "Sample News" is on the list already, so two of the three are added.
        assertEquals("2 Channels loaded from file.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getCount());
        // Loaded channels are marked custom and get the custom logo, although the JSON gives no
        // logo.
        assertTrue(((TVInfo) list.getItemAtPosition(4)).isCustomChannel());
        assertEquals("custom_tv.png", ((TVInfo) list.getItemAtPosition(4)).getLogo());

        Uri broken = Uri.parse("content://files/broken.json");
        // An entry without a url makes the file broken. Context menu entry 3 opens the same
        // picker, and nothing from the file is added.
        shadowOf(app.getContentResolver()).registerInputStream(broken, new ByteArrayInputStream("{\"channels\":[{\"name\":\"D\"}]}".getBytes()));
        pickFromContextMenu(list, 0, 3);
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(broken));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.channelsFileError), ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void lastChannelFavoritesAndUserChannelsComeBackAndAutoStartPlays() {
        // Runs a first screen through its whole lifecycle, so whatever it does on pause, stop and
        // destroy has happened before the second screen starts.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = channelList(first.get());
        TVDataSingleton data = TVDataSingleton.getInstance();
        // Adds one user channel at position 3 and two favorites: the shipped channel at position 1
        // and the user one. The tap on position 3 makes Mine the channel to play, and the intent
        // it started is drained.
        data.addCustomChannel("Mine", "http://127.0.0.1/mine");
        data.addToFavorites(data.getTVInfoItem(1));
        data.addToFavorites(data.getTVInfoItem(3));
        list.performItemClick(null, 3, 3);
        nextStarted();
        first.pause().stop().destroy();

        // With auto_start on before the second screen starts, that screen is expected to open
        // PlayTVActivity with Mine.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_start", true).commit();
        MainActivity second = startMain();

        List<TVInfo> channels = TVDataSingleton.getInstance().getChannelList();
        // The user channel keeps its place and URL, and the favorites keep the order they were
        // added in.
        assertEquals(4, channels.size());
        assertEquals("Mine", channels.get(3).getName());
        assertEquals("http://127.0.0.1/mine", channels.get(3).getUrl());
        List<TVInfo> favorites = TVDataSingleton.getInstance().getFavoriteChannelList();
        assertEquals(2, favorites.size());
        assertEquals("Sample Sports", favorites.get(0).getName());
        assertEquals("Mine", favorites.get(1).getName());
        assertEquals("Mine", TVDataSingleton.getInstance().getChannelToPlay().getName());
        assertEquals(PlayTVActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The heart of row 1 shows as active, so the favorites are applied to the rows the new
        // screen draws.
        assertEquals(R.drawable.favori_heart_active, drawableOf(channelList(second).getChildAt(1), R.id.favoriHeartImage));
    }

    @Test
    public void anEmptyRestoreLeavesNothingToPlayEvenWithAutoStart() {
        // With auto_start on but no last channel, no channel is set, and a null from nextStarted
        // shows that nothing was started.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_start", true).commit();
        startMain();
        assertNull(TVDataSingleton.getInstance().getChannelToPlay());
        assertTrue(TVDataSingleton.getInstance().getFavoriteChannelList().isEmpty());
        assertNull(nextStarted());
    }

    @Test
    public void settingsSwitchesReachTheChannelDataAtOnce() {
        MainActivity main = startMain();
        // The menu item opens SettingsActivity, which the test then builds from that same intent.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = nextStarted();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.title_activity_settings), settings.getTitle());
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        // The preference rows are 0 auto_start, 1 auto_recovery and 2 play_background, matched by
        // which TVDataSingleton flag each click turns on.
        View playInBackground = fragment.getListView().getChildAt(2);

        // Two clicks turn playing in the background on and then off, and the singleton follows
        // each click without leaving the settings screen.
        playInBackground.performClick();
        assertTrue(TVDataSingleton.getInstance().isPlayInBackground());
        playInBackground.performClick();
        assertFalse(TVDataSingleton.getInstance().isPlayInBackground());
        fragment.getListView().getChildAt(0).performClick();
        assertTrue(TVDataSingleton.getInstance().isAutoPlayLastChannel());
        fragment.getListView().getChildAt(1).performClick();
        assertTrue(TVDataSingleton.getInstance().isAutoRecovery());
    }

    @Test
    public void aboutHelpAndShareOpenFromTheMenu() {
        MainActivity main = startMain();

        // The about screen shows the build's version name inside the version string; the home item
        // finishes it through onSupportNavigateUp.
        shadowOf(main).clickMenuItem(R.id.action_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
        assertEquals(app.getString(R.string.tvizle_versiyon, "0.2.2"), ((TextView) about.findViewById(R.id.textView)).getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());

        shadowOf(main).clickMenuItem(R.id.action_help);
        Intent help = nextStarted();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // Building the help screen checks only that it starts without error.
        Robolectric.buildActivity(HelpActivity.class, help).setup();

        shadowOf(main).clickMenuItem(R.id.action_share_app);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.action_share_app_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared link ends in the application ID of the app under test.
        assertEquals("https://play.google.com/store/apps/details?id=com.fentazo.medya.dualtv", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
