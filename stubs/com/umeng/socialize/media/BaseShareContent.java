/*
 * Stand-in for the Umeng social SDK's BaseShareContent, written for this project: the text, title,
 * link and picture shared to one platform.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
    private String mShareContent;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mShareImage;

    /** The platform this content is for. */
    public abstract SHARE_MEDIA getTargetPlatform();

    public String getShareContent() {
        return mShareContent;
    }

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        mShareImage = shareImage;
    }

    @Override
    public String toString() {
        return getTargetPlatform() + "{title=" + mTitle + ", content=" + mShareContent + ", url=" + mTargetUrl
                + ", image=" + mShareImage + "}";
    }
}
