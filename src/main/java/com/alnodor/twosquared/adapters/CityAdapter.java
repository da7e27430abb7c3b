/*
 * Shows a fixed list of city names in a RecyclerView and lets the user pick one as their city.
 * Each row is a CityViewHolder that listens for taps on its whole view. A tap asks for
 * confirmation in a dialog. Yes stores the row's text in the shared preferences kept on
 * BaseActivity and, when a Firebase user is signed in, under that user's city node in the
 * database. The holder reads the name back from its own TextView, so the dialog acts on what the
 * row shows when Yes is pressed.
 */
package com.alnodor.twosquared.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;

public class CityAdapter extends RecyclerView.Adapter {

    /**
     * Row order follows this array: position n shows cities[n], and getItemCount returns its
     * length, so entries can be added or removed with no other change.
     */
    String[] cities = {"New York, NY","Los Angeles, CA","Chicago, IL","Brooklyn, NY","Queens, NY", "Houston, TX","Manhattan, NY",
            "Philadelphia, PA","Phoenix, AZ","San Antonio, TX","Bronx, NY","San Diego, CA","Dallas, TX","San Jose, CA",
            "East San Gabriel Valley, CA","Austin, TX","Jacksonville, FL","San Francisco, CA","Indianapolis, IN","Columbus, OH",
            "Fort Worth, TX", "Charlotte, NC","Detroit, MI","El Paso, TX","Seattle, WA","Denver, CO","Washington, DC","Memphis, TN","Boston, MA",
            "Nashville-Davidson, TN","Baltimore, MD","Metropolitan Government, TN",
            "Oklahoma City, OK","Portland, OR","Las Vegas, NV","Milwaukee, WI","Albuquerque, NM","Tucson, AZ","Fresno, CA","East Seattle, WA",
            "Central Contra Costa, CA","Sacramento, CA","Staten Island, NY","Long Beach, CA","Northeast Tarrant, TX","Kansas City, MO",
            "Mesa, AZ","Northwest Harris, TX","Atlanta, GA","Northeast Jefferson, CO","Virginia Beach, VA","Omaha, NE","Colorado Springs, CO",
            "Raleigh, NC","Miami, FL","Oakland, CA","Minneapolis, MN","Tulsa, OK","Cleveland, OH","Wichita, KS",
            "New Orleans, LA","Arlington, TX","North Coast, CA","Honolulu, HI","Bakersfield, CA","Tampa, FL","Aurora, CO",
            "Urban Honolulu, HI","Anaheim, CA","Kendale Lakes-Lindgren Acres,FL","Santa Ana, CA","South Aurora, CO",
            "Upper San Gabriel Valley, CA","Southwest San Gabriel Valley, CA","Corpus Christi, TX","Riverside, CA","St. Louis, MO",
            "Lexington-Fayette, KY","West Adams, CO","Pittsburgh, PA","Stockton, CA", "Anchorage, AK", "South Coast, CA",
            "Cincinnati, OH","St. Paul, MN","Southeast Montgomery, TX","Fayette, KY","Greensboro, NC",
            "Toledo, OH","Newark, NJ","Ewa, HI","Plano, TX","Henderson, NV","Lincoln, NE","Louisville, KY","Orlando, FL","Jersey City, NJ",
            "Chula Vista, CA","Buffalo, NY","Fort Wayne, IN"};

    @Override
    public int getItemCount() {
        return cities.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CityViewHolder instances.
        bindCityViewHolder((CityViewHolder) holder, position);
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.citycell, parent, false);
        Log.d("HELLO","CITY");
        return new CityViewHolder(view);
    }

    public void bindCityViewHolder(CityViewHolder holder, int position) {
        String city = cities[position];
        Log.d("HELLO",city);
        holder.setCityName(city);
    }

    class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView cityNameView;

        public CityViewHolder(View view) {
            super(view);
            // The holder is its own listener and is set once per holder. Rebinding changes only
            // the text, which onClick reads, so no listener needs swapping when a row is recycled.
            view.setOnClickListener(this);
            cityNameView = view.findViewById(R.id.cityName);
        }

        public void setCityName(String city) {
            cityNameView.setText(city);
        }

        @Override
        public void onClick(View view) {
            Log.d("Clicked","true" );

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String city = BaseActivity.prefs.getString("city", "Los Angeles, CA");
                    Log.d("CITY",city);

                    // The stored city defaults to Los Angeles, CA. With nothing stored yet,
                    // confirming Los Angeles, CA writes nothing, while confirming Boston, MA
                    // writes Boston, MA to both places. Confirming the city already stored skips
                    // both writes.
                    if(!city.equals(cityNameView.getText().toString())) {
                        city = cityNameView.getText().toString();
                        BaseActivity.prefsEditor.putString("city", city).apply();
                        // The database write needs a signed-in user, but the preference above is
                        // saved either way, so the choice persists on the device without one.
                        String userID = FirebaseAuth.getInstance().getUid();
                        if(userID != null) {
                            BaseActivity.databaseRef.child("Users").child(userID).child("city").setValue(city);
                        }
                    }
                    Log.d("CITY",city);
                }
            };
            // No listener is given for No, so that button only dismisses the dialog.
            builder.setMessage("Set this as your city?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", null);
            builder.create().show();
        }
    }
}
