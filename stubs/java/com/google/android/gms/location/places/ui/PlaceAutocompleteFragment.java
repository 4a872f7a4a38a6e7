// Stand-in for Google Play services' PlaceAutocompleteFragment: there is no places server, so the
// text typed in its box and confirmed from the keyboard is looked up with Android's Geocoder and
// handed on as a Place (the first match's LatLng, or null when none).
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.R;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.place_autocomplete_fragment, container, false);
        EditText input = (EditText) view.findViewById(R.id.place_autocomplete_search_input);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                if (text.isEmpty() || listener == null) return false;
                listener.onPlaceSelected(new Place(text, lookUp(text)));
                return true;
            }
        });
        return view;
    }

    private LatLng lookUp(String text) {
        try {
            List<Address> found = new Geocoder(getActivity()).getFromLocationName(text, 1);
            if (found == null || found.isEmpty()) return null;
            return new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
        } catch (IOException e) {
            return null;
        }
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
