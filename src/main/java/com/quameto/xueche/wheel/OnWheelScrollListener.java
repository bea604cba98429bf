package com.quameto.xueche.wheel;

/**
 * Listener for the start and end of wheel scrolling; each callback receives the wheel whose scroll
 * state changed.
 */
public interface OnWheelScrollListener {
	 /**
     * Callback method to be invoked when scrolling started.
     * 滚动开始
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * 滚动结束  
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
