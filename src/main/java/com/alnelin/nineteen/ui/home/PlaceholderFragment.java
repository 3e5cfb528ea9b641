/*
 * Fragment whose view is just the fragment_placeholder layout, inflated without a parent so no
 * container layout params are applied.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnelin.nineteen.R;

public class PlaceholderFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_placeholder, null);
    }
}
