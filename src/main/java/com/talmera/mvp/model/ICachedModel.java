/*
 * Reads and stores one cached value of data type D.
 */
package com.talmera.mvp.model;

public interface ICachedModel<D> {

    public D getCacheDatas();

    public void cacheDatas(D datas);

}
