package com.fentazo.medya.dualtv;

import java.io.Serializable;

/**
 * One TV channel: its name, logo file name, stream URL and whether the user added it.
 */
public class TVInfo implements Serializable {

    private final String name;
    private final String logo;
    private final String url;
    private final String description;
    private final boolean customChannel;

    /**
     * A channel shipped with the app.
     */
    public TVInfo(String name, String logo, String url, String description) {
        this(name, logo, url, description, false);
    }

    public TVInfo(String name, String logo, String url, String description, boolean customChannel) {
        this.name = name;
        this.logo = logo;
        this.url = url;
        this.description = description;
        this.customChannel = customChannel;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCustomChannel() {
        return customChannel;
    }
}
