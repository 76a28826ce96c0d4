package com.fentazo.medya.dualtv;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the channel list, the favorites, the channels to play, the settings and the playing flags
 * that every screen shares. The channel and favorite lists are single objects that the adapters
 * wrap, so they are only changed in place.
 */
public class TVDataSingleton {

    private static TVDataSingleton instance;

    private final List<TVInfo> channelList = new ArrayList<>();
    private final List<TVInfo> favoriteChannelList = new ArrayList<>();
    private boolean favoritesChanged = false;

    private TVInfo channelToPlay = null;
    // Set by name when the last channel is restored; looked up when the channel to play is read.
    private String channelToPlayName = null;
    private TVInfo secondChannelToPlay = null;

    // Settings of root_preferences
    private boolean autoPlayLastChannel = false;
    private boolean autoRecovery = false;
    private boolean playInBackground = false;

    private boolean playing = false;
    private boolean backgroundServicePlaying = false;
    private boolean inMultiWindow = false;
    private boolean isPhoneCalling = false;

    private TVDataSingleton() {
    }

    public static synchronized TVDataSingleton getInstance() {
        if (instance == null) {
            instance = new TVDataSingleton();
        }
        return instance;
    }

    public List<TVInfo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<TVInfo> channels) {
        channelList.clear();
        channelList.addAll(channels);
    }

    public TVInfo getTVInfoItem(int index) {
        return channelList.get(index);
    }

    /**
     * The channel of that name, or null when there is none.
     */
    private TVInfo findChannel(String name) {
        for (TVInfo info : channelList) {
            if (info.getName().equals(name)) {
                return info;
            }
        }
        return null;
    }

    public void addCustomChannel(String name, String url) {
        channelList.add(new TVInfo(name, "custom_tv.png", url, "", true));
    }

    /**
     * Adds the channels whose names the list does not hold yet and returns how many were added.
     */
    public int addCustomChannelList(List<TVInfo> channels) {
        int added = 0;
        for (TVInfo info : channels) {
            if (findChannel(info.getName()) == null) {
                channelList.add(info);
                ++added;
            }
        }
        return added;
    }

    public void removeCustomChannel(TVInfo tvInfo) {
        channelList.remove(tvInfo);
    }

    public void clearCustomChannels() {
        channelList.removeIf(TVInfo::isCustomChannel);
    }

    public void removeAllChannels() {
        channelList.clear();
    }

    public List<TVInfo> getFavoriteChannelList() {
        return favoriteChannelList;
    }

    public TVInfo getFavoriteTVInfoItem(int index) {
        return favoriteChannelList.get(index);
    }

    public void addToFavorites(TVInfo tvInfo) {
        if (!favoriteChannelList.contains(tvInfo)) {
            favoriteChannelList.add(tvInfo);
            favoritesChanged = true;
        }
    }

    public void removeFromFavorites(TVInfo tvInfo) {
        favoriteChannelList.remove(tvInfo);
        favoritesChanged = true;
    }

    public void removeAllFavorites() {
        clearFavorites();
    }

    public void clearFavorites() {
        favoriteChannelList.clear();
        favoritesChanged = true;
    }

    public boolean isFavoriteChannel(TVInfo tvInfo) {
        return favoriteChannelList.contains(tvInfo);
    }

    /**
     * Adds the channel of that name to the favorites, if the list holds one.
     */
    public void insertTvNameIntoFavorites(String name) {
        TVInfo info = findChannel(name);
        if (info != null) {
            addToFavorites(info);
        }
    }

    public boolean isFavoritesChanged() {
        return favoritesChanged;
    }

    public void setFavoritesChanged(boolean favoritesChanged) {
        this.favoritesChanged = favoritesChanged;
    }

    public TVInfo getChannelToPlay() {
        return (channelToPlayName == null) ? channelToPlay : findChannel(channelToPlayName);
    }

    public void setChannelToPlay(TVInfo channelToPlay) {
        this.channelToPlay = channelToPlay;
        channelToPlayName = null;
    }

    /**
     * Keeps the name, so channels added after this call count too; the channel to play is null
     * while no channel has that name.
     */
    public void setChannelToPlay(String name) {
        channelToPlayName = name;
    }

    public TVInfo getSecondChannelToPlay() {
        return secondChannelToPlay;
    }

    public void setSecondChannelToPlay(TVInfo secondChannelToPlay) {
        this.secondChannelToPlay = secondChannelToPlay;
    }

    /**
     * Reads the switches of root_preferences, with the same keys and defaults.
     */
    public void loadAyarlar(SharedPreferences sharedPreferences) {
        autoPlayLastChannel = sharedPreferences.getBoolean("auto_start", false);
        autoRecovery = sharedPreferences.getBoolean("auto_recovery", false);
        playInBackground = sharedPreferences.getBoolean("play_background", false);
    }

    public boolean isAutoPlayLastChannel() {
        return autoPlayLastChannel;
    }

    public boolean isAutoRecovery() {
        return autoRecovery;
    }

    public boolean isPlayInBackground() {
        return playInBackground;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isBackgroundServicePlaying() {
        return backgroundServicePlaying;
    }

    public void setBackgroundServicePlaying(boolean backgroundServicePlaying) {
        this.backgroundServicePlaying = backgroundServicePlaying;
    }

    public boolean isInMultiWindow() {
        return inMultiWindow;
    }

    public void setInMultiWindow(boolean inMultiWindow) {
        this.inMultiWindow = inMultiWindow;
    }

    public void setIsPhoneCalling(boolean isPhoneCalling) {
        this.isPhoneCalling = isPhoneCalling;
    }
}
