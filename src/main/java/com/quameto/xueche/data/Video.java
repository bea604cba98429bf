/*
 * Plain holder of a video's title and several address strings.
 */
package com.quameto.xueche.data;

public class Video {

    public String url;
    public String webUrl;
    public String ivName;
    public String urlPath;
    public String title;
}
