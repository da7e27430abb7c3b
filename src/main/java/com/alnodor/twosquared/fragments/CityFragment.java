/*
 * Shows the city list: it inflates the city layout and gives its RecyclerView a new CityAdapter
 * and a vertical linear layout manager.
 */
package com.alnodor.twosquared.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnodor.twosquared.R;
import com.alnodor.twosquared.adapters.CityAdapter;

public class CityFragment extends Fragment {
    CityAdapter cityAdapter;

    public CityFragment() {}

    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        super.onCreateView(inflater, container, savedInstance);
        View layout = inflater.inflate(R.layout.cityfrag, container, false);

        RecyclerView cityRV = layout.findViewById(R.id.cityRV);

        // The adapter is built with no arguments, so whatever rows it shows come from the adapter
        // itself, not from this fragment.
        cityAdapter = new CityAdapter();
        cityRV.setAdapter(cityAdapter);
        cityRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        return layout;
    }
}
