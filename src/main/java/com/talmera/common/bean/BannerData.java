/*
 * Holds one banner's image address, image id and attached action as public fields.
 */
package com.talmera.common.bean;

public class BannerData {
    public String imageurl;
    public long imageid;
    public Action action;
}
