package com.fentazo.medya.dualtv;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.fentazo.medya.dualtv.databinding.ActivityMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTabsAndShippedChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.kanallarListView);
        assertEquals(3, list.getAdapter().getCount());
    }
}
