package com.fentazo.medya.dualtv;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.fentazo.medya.dualtv.databinding.ActivityMainBinding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main activity of the app.
 */
public class MainActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Request code sent with the overlay-permission screen; onActivityResult receives it back to
     * identify this request.
     */
    private static final int SYSTEM_ALERT_WINDOW_PERMISSION = 2084;

    // channel json file
    private static final String CHANNEL_ASSET_FILENAME = "channel_list.json";

    // Number of days between update checks
    private static int UPDATE_CHECK_INTERVAL = 10;

    // View binding generated from the layout file
    private ActivityMainBinding binding;

    // App bar configuration
    private AppBarConfiguration appBarConfiguration;

    // App menu handler
    private AppMenuHandler appMenuHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout from its generated binding.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        // Swap view
        setContentView(view);

        // Set the activity toolbar
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setIcon(R.mipmap.ic_launcher_foreground);

        // Manages app menu operations
        appMenuHandler = new AppMenuHandler(this);

        // Create the adapter that returns a fragment for each tab
        final TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());
        final ViewPager viewPager = binding.viewPager;
        viewPager.setAdapter(adapter);
        final TabLayout tabs = binding.tabLayout;
        tabs.setupWithViewPager(viewPager);
        // The page-change listener moves the tab indicator on swipes, and the tab listener below
        // moves the pager on taps, so both stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unused for now
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Unused for now
            }
        });

        checkUpdates();

        // Load the data into singleton object
        final TVDataSingleton dataSingleton = TVDataSingleton.getInstance();
        dataSingleton.setChannelList(getChannelList());

        // Set shared preferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered before settings load so every later change to the default preferences reaches
        // onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Settings must be loaded before the auto-play check below, which reads the flag from the
        // singleton.
        ayarlariYukle();

        // Restore last played channel and favorite channels
        restoreTVPreferences();

        // Plays only when auto-play is on and a last channel was restored.
        if(dataSingleton.isAutoPlayLastChannel() && dataSingleton.getChannelToPlay() != null){
            startPlaying(dataSingleton.getChannelToPlay());
        }

        // Any running background player service is stopped once this activity is created, and the
        // background playing flag is cleared with it.
        checkAndStopBackgroundService();
    }

    /**
     * Checks for version updates once the configured number of days has passed
     * since the last check date.
     */
    private void checkUpdates(){
        final String datePattern = "dd/MM/yyyy";
        try {
            // Get last check date from shared preferences
            SharedPreferences dbPreferences = getSharedPreferences("CiftKanalTVVersionCheck", Context.MODE_PRIVATE);
            // With no stored date, the fallback lies in the past, so the first run is due at once.
            String lastCheckDateStr = dbPreferences.getString("LastCheckDate", "02/01/2022");
            SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(dateFormat.parse(lastCheckDateStr));
            // Adding to Calendar.DATE rolls over months and years, so 25/12 plus 10 days gives
            // 04/01 of the next year.
            dateCalendar.add(Calendar.DATE, UPDATE_CHECK_INTERVAL);
            Date lastCheckDateWithInterval = new Date(dateCalendar.getTimeInMillis());
            // Check if current date is beyond the interval. If so, check for updates
            if(lastCheckDateWithInterval.before(new Date())) {
                // A null versionName skips the check.
                String version = getPackageManager ().getPackageInfo(getPackageName(), 0).versionName;
                if(version != null) {
                    // Check update, pass current version and current package name.
                    new GetVersionCode(this, getPackageName(), version).execute();
                }
            }
        } catch (PackageManager.NameNotFoundException | ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the system screen where the user lets this package draw over other apps; the result
     * comes back with SYSTEM_ALERT_WINDOW_PERMISSION.
     */
    private void askPermission() {

        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, SYSTEM_ALERT_WINDOW_PERMISSION);

    }

    private void checkAndStopBackgroundService(){
        if (isServiceRunning()) {
            // Stop background service
            Intent serviceIntent = new Intent(this, BackgroundTVPlayerService.class);
            stopService(serviceIntent);
            // Reset the background playing flag
            TVDataSingleton.getInstance().setBackgroundServicePlaying(false);
        }
    }

    /**
     * Matches by class name; on newer Android versions getRunningServices lists only the caller's
     * own services, which covers this one.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (BackgroundTVPlayerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The returned boolean tells the framework whether the selection was consumed.
        return appMenuHandler.handleAppMenuSelection(item);
    }



    /*
        Channel list parsing is handled here.
        channel_list.json - hardcoded channel list in asset folder
        ch.bin - serialized channel list in asset folder, used when the json list is missing
     */
    private List getChannelList() {
        // Entries parsed before a JSONException stay in the returned list. Deserialize failures
        // arrive as RuntimeException, which this catch does not handle.
        List<TVInfo> channelList = null;
        try {
            channelList = new ArrayList<>();
            // Retrieve JSON channel list from asset and convert to channel info list
            String channelListJSON = loadJSONFromAsset();
            // if json channel list does not exist, load from bin file.
            if(channelListJSON == null){
                // LoadData returns "" on a read error, and deserialize turns "" into null, so this
                // path can return null.
                String serializedChannelInfoList = LoadData("ch.bin");
                channelList = (List<TVInfo>) deserialize(serializedChannelInfoList);
            }else{
                JSONObject obj = new JSONObject(channelListJSON);
                JSONArray channelsArray = obj.getJSONArray("channels");

                for(int i = 0; i < channelsArray.length(); i++){
                    JSONObject channelObj = channelsArray.getJSONObject(i);
                    // Each entry needs name, logo and url; a missing key throws JSONException and
                    // ends the loop.
                    TVInfo tvInfo = new TVInfo(channelObj.getString("name"), channelObj.getString("logo"), channelObj.getString("url"), "");
                    channelList.add(tvInfo);
                }

                // Serialize the parsed channel list.
                serialize(channelList);
            }

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return channelList;
    }

    private void saveChannelList(List<TVInfo> myChannelList) {
        HashMap<String, List<Map>> parent;
        parent = new HashMap<>();
        parent.put("channels", new ArrayList<>());
        for (TVInfo ch : myChannelList) {
            Map<String, String> channelEntry = new HashMap<>();
            channelEntry.put("name", ch.getName());
            channelEntry.put("url", ch.getUrl());
            parent.get("channels").add(channelEntry);
        }
        final Gson gson = new Gson();
        String json = gson.toJson(parent);
        // Replaces the app-private channels.json, in the form that a channels file is loaded
        // from; the stream is closed even when the write fails, and the error is printed.
        try (FileOutputStream outputStream = openFileOutput("channels.json", Context.MODE_PRIVATE)) {
            outputStream.write(json.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a whole asset in the platform charset; on failure it shows a toast and returns ""
     * rather than null.
     */
    public String LoadData(String inFile) {
        String tContents = "";

        try {
            InputStream stream = getAssets().open(inFile);

            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer);
        } catch (java.io.IOException e) {
            toastMessage("Error Loading channel list.");
            return "";
        }

        return tContents;
    }

    private void toastMessage(String message) {
        Toast myToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.show();
    }

    /**
     * Inverse of serialize. Null or empty input gives null; any other failure is rethrown
     * unchecked.
     */
    public static Object deserialize(String str) throws IOException {
        if (str == null || str.length() == 0) return null;
        try {
            ByteArrayInputStream buffer = new ByteArrayInputStream(decodeBytes(str));
            ObjectInputStream o = new ObjectInputStream(buffer);
            return o.readObject();

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Every list element must be Serializable, or this throws an unchecked exception.
     */
    public static String serialize(List obj) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(b);
            o.writeObject(obj);
            o.close();
            return encodeBytes(b.toByteArray());

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    // Encodes each byte as two letters in the range 'a'..'p'
    public static String encodeBytes(byte[] bytes) {

        StringBuffer strBuffer = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {

            // High nibble first; the mask drops sign extension. Byte 0x3C gives 'd' then 'm', and
            // 0xF0 gives 'p' then 'a'.
            strBuffer.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));

            strBuffer.append((char) (((bytes[i]) & 0xF) + 'a'));

        }

        return strBuffer.toString();

    }

    public static byte[] decodeBytes(String str) {

        // Input length must be even. An odd length throws at the last charAt, and letters outside
        // 'a'..'p' give wrong bytes without an error.
        byte[] bytes = new byte[str.length() / 2];

        for (int i = 0; i < str.length(); i += 2) {

            char c = str.charAt(i);

            // 'd','m' rebuild 0x3C as 3<<4 = 0x30 plus 12. The byte cast wraps values of 0x80 and
            // above back to the original negative byte.
            bytes[i / 2] = (byte) ((c - 'a') << 4);

            c = str.charAt(i + 1);

            bytes[i / 2] += (c - 'a');

        }

        return bytes;

    }


    /**
     * Returns null when the asset is missing or unreadable, and getChannelList then falls back to
     * ch.bin.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open(CHANNEL_ASSET_FILENAME);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Save menu items data before closing the app
        saveTVPreferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }



    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        // Any key change reloads every setting, not only the changed key.
        ayarlariYukle();
    }

    private void ayarlariYukle(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        TVDataSingleton singleton = TVDataSingleton.getInstance();
        singleton.loadAyarlar(sharedPreferences);
    }

    /**
     * Store last played channel, favorite items and custom channels to preferences
     */
    private void saveTVPreferences(){
        // The file is cleared first so no entries linger past the current counts; restore reads
        // keys from index 0 until the first gap.
        SharedPreferences sharedPreferences = getSharedPreferences("TVIzlePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clear all saved preferences
        editor.clear();
        // Save last channel played
        TVInfo channelToPlay = TVDataSingleton.getInstance().getChannelToPlay();
        // An empty name is stored when nothing is set to play.
        editor.putString("LastChannelPlayed", (channelToPlay == null) ? "" : channelToPlay.getName());
        // Save favorite items
        List<TVInfo> favoriteList = TVDataSingleton.getInstance().getFavoriteChannelList();
        int index = 0;
        for(TVInfo info : favoriteList){
            // Indices run without gaps from 0, which the restore loops rely on.
            editor.putString("TVFavoriItem-"+index, info.getName());
            ++index;
        }
        // Save custom items
        index = 0;
        for(TVInfo info : TVDataSingleton.getInstance().getChannelList()){
            if(info.isCustomChannel()){
                editor.putString("TVCustomItem-Name-"+index, info.getName());
                editor.putString("TVCustomItem-Url-"+index, info.getUrl());
                ++index;
            }
        }
        // Apply changes
        editor.apply();
    }

    /**
     * Load menu items from preferences
     */
    private void restoreTVPreferences(){
        SharedPreferences sharedPreferences = getSharedPreferences("TVIzlePreferences", Context.MODE_PRIVATE);
        TVDataSingleton dataSingleton = TVDataSingleton.getInstance();
        // Cleared first so repeated restores don't add duplicates; custom channels are added
        // before favorites are looked up by name.
        dataSingleton.clearFavorites();
        dataSingleton.clearCustomChannels();
        dataSingleton.setChannelToPlay(sharedPreferences.getString("LastChannelPlayed", ""));
        // Get custom channel entries
        int index = 0;
        // Stops at the first missing index; a missing Url key gives an empty URL.
        while (sharedPreferences.contains("TVCustomItem-Name-"+index)){
            dataSingleton.addCustomChannel(sharedPreferences.getString("TVCustomItem-Name-"+index, ""),
                    sharedPreferences.getString("TVCustomItem-Url-"+index, ""));
            ++index;
        }
        // Get favorites
        index = 0;
        while (sharedPreferences.contains("TVFavoriItem-"+index)){
            dataSingleton.insertTvNameIntoFavorites(sharedPreferences.getString("TVFavoriItem-"+index, ""));
            ++index;
        }
    }




    /**
     * The intent carries no extras; PlayTVActivity is opened as is.
     */
    private void startPlaying(TVInfo channelToPlay) {
        // Open the video activity
        Intent intent = new Intent(this, PlayTVActivity.class);
        startActivity(intent);
    }
}
