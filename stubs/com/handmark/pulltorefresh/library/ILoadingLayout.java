/*
 * Stand-in written for this project for the pull-to-refresh library
 * (com.handmark.pulltorefresh.library): only the members the app calls.
 */
package com.handmark.pulltorefresh.library;

/**
 * Texts shown by a pull-to-refresh loading layout in its three states.
 */
public interface ILoadingLayout {

    /**
     * Text shown while the user pulls, before the refresh threshold is reached.
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * Text shown while the list refreshes.
     */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Text shown once the pull has passed the threshold, so that letting go starts a refresh.
     */
    void setReleaseLabel(CharSequence releaseLabel);
}
