/*
 * Checks TVDataSingleton's list rules without any screen. Custom channels are added only under new
 * names and counted, and clearing custom channels keeps the shipped ones. Favorites hold each
 * channel once and flag every change, and the channel to play is found by name. MainActivity's
 * text form of a channel list converts back to the same channels.
 */
package com.fentazo.medya.dualtv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelDataTest extends AppTestBase {

    private static TVInfo custom(String name) {
        return new TVInfo(name, "custom_tv.png", "http://" + name, "", true);
    }

    @Test
    public void loadedChannelsSkipNamesTheListHoldsAndAreCounted() {
        TVDataSingleton data = TVDataSingleton.getInstance();
        data.setChannelList(Arrays.asList(new TVInfo("A", "a.png", "http://a", "")));
        // A is already on the list, and the second B finds the first B just added, so only B and C
        // count: 2 added, 3 channels in all.
        int added = data.addCustomChannelList(Arrays.asList(custom("A"), custom("B"), custom("B"), custom("C")));
        assertEquals(2, added);
        assertEquals(3, data.getChannelList().size());

        data.clearCustomChannels();
        assertEquals(1, data.getChannelList().size());
        assertFalse(data.getTVInfoItem(0).isCustomChannel());
    }

    @Test
    public void favoritesHoldEachChannelOnceFoundByNameAndFlagEveryChange() {
        TVDataSingleton data = TVDataSingleton.getInstance();
        data.setChannelList(Arrays.asList(new TVInfo("A", "a.png", "http://a", ""), custom("B")));
        data.insertTvNameIntoFavorites("B");
        data.insertTvNameIntoFavorites("B");
        // The repeated name adds nothing because addToFavorites checks contains, and the unknown
        // name is ignored, which leaves one favorite.
        data.insertTvNameIntoFavorites("Unknown");
        assertEquals(1, data.getFavoriteChannelList().size());
        assertTrue(data.isFavoriteChannel(data.getTVInfoItem(1)));
        assertTrue(data.isFavoritesChanged());

        // The flag is cleared by hand so that the removal alone has to set it again.
        data.setFavoritesChanged(false);
        data.removeFromFavorites(data.getTVInfoItem(1));
        assertTrue(data.isFavoritesChanged());
        assertFalse(data.isFavoriteChannel(data.getTVInfoItem(1)));

        // A name that matches no channel yields null; the same call with A finds the shipped
        // channel.
        data.setChannelToPlay("Unknown");
        assertNull(data.getChannelToPlay());
        data.setChannelToPlay("A");
        assertEquals("A", data.getChannelToPlay().getName());
    }

    @Test
    public void aChannelListTurnsIntoTextAndBack() throws Exception {
        List<TVInfo> channels = new ArrayList<>(Arrays.asList(new TVInfo("A", "a.png", "http://a", ""), custom("B")));
        String text = MainActivity.serialize(channels);
        // Only the letters a to p may appear, and the two bytes below become four letters, which
        // decode back unchanged.
        assertTrue(text.matches("[a-p]+"));
        List<TVInfo> back = (List<TVInfo>) MainActivity.deserialize(text);
        assertEquals(2, back.size());
        assertEquals("http://a", back.get(0).getUrl());
        assertTrue(back.get(1).isCustomChannel());

        assertEquals("dmpa", MainActivity.encodeBytes(new byte[]{0x3C, (byte) 0xF0}));
        assertArrayEquals(new byte[]{0x3C, (byte) 0xF0}, MainActivity.decodeBytes("dmpa"));
        assertNull(MainActivity.deserialize(""));
    }
}
