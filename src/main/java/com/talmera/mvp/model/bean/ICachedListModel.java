/*
 * Specialises ICachedModel so that the cached value is a List of D.
 */
package com.talmera.mvp.model.bean;

import com.talmera.mvp.model.ICachedModel;

import java.util.List;

public interface ICachedListModel<D> extends ICachedModel<List<D>> {
}
