package com.quameto.xueche.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to the wheel. getItemsCount bounds the positions passed to getItem, and
 * getEmptyItem fills slots with no item. Observers registered here are told when the data changes.
 */
public interface WheelViewAdapter {
	/**
     * Gets items count
     * @return the count of wheel items
     */
	public int getItemsCount();
	/**
     * Gets the view of the wheel item at the given position
     */
	public View getItem(int position, View convertView, ViewGroup parent);
	/**
     * Gets the view used for an empty wheel item
     */
	public View getEmptyItem(View convertView, ViewGroup parent);
	 /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
	public void registerDataSetObserver(DataSetObserver observer);	
	/**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
