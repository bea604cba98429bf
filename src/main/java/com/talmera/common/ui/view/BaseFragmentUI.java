/*
 * Extends BaseUI with one hook that builds a fragment's root View from the standard inflater
 * arguments.
 */
package com.talmera.common.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmera.common.ui.BaseUI;

public interface BaseFragmentUI extends BaseUI {

    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

}
