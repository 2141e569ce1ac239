/*
 * Holds an icon path plus a type number that DrawableDataFetcher uses to choose between package
 * and archive loading.
 */
package com.ax.main.config;

public class ImageSource {

    public String path;
    public int type;

    private ImageSource() {
    }
}
