/*
 * Shows the background catalogue in a list and lets the user spin for a new one. The list is one
 * built-in default entry followed by every child of the database node backgrounds, read once per
 * view. The adapter is also told which keys are unlocked, from a pipe-separated preference, and
 * which are on disk, from the files in the backgrounds directory. After the load the list scrolls
 * to the saved current theme. Spins are handled by BackgroundSpinListener, which reads this
 * fragment's prefs, coinView and backgroundIds, and the coin count is copied in from the
 * activity's coin view and back out on pause.
 */
package com.alnodor.twosquared.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.adapters.ThemeAdapter;
import com.alnodor.twosquared.customClasses.CoinView;
import com.alnodor.twosquared.customClasses.ThemeImages;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class BackgroundFragment extends Fragment {
    private ImageView spinButton;
    private ThemeAdapter backgroundAdapter;
    /**
     * Background keys in list order after a leading empty placeholder, so each key's index is one
     * more than its row in backgrounds; recreated with each view and filled only when the
     * catalogue load completes.
     */
    ArrayList<String> backgroundIds;
    SharedPreferences prefs;
    private ThemeImages defaultBackground;
    private String currentTheme;
    private CoinView activityCoinView;
    /**
     * Local copy of the coin count that spins deduct from; onPause writes it back to
     * activityCoinView.
     */
    CoinView coinView;
    /**
     * Filled only by the database callback, so it is empty until the first load completes. Each
     * load refills it, as a new view of this fragment reads the catalogue again.
     */
    private ArrayList<ThemeImages> backgrounds = new ArrayList<>();

    public BackgroundFragment() { }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        super.onCreateView(inflater, container, savedInstance);

        final View bgView = inflater.inflate(R.layout.backgroundfrag, container, false);
        final RecyclerView backgroundRV = bgView.findViewById(R.id.backgroundRV);
        backgroundAdapter = new ThemeAdapter(getActivity(), backgrounds);

        prefs = BaseActivity.prefs;

        spinButton = bgView.findViewById(R.id.spinForBackgroundButton);
        activityCoinView = ((BaseActivity)getActivity()).getCoinView();
        coinView = bgView.findViewById(R.id.coinView2);
        coinView.setCoinsNoPrefWrite(activityCoinView.getCoins());
        backgroundIds = new ArrayList<>(Arrays.asList(""));

        String unlocked = prefs.getString("unlockedBackground", "common-northern");
        // split takes a regex, so the pipe is escaped; split also drops trailing empty strings, so
        // a stored value such as common-northern|rare-clouds| gives two keys.
        ArrayList<String> unlockedBackgrounds = new ArrayList<>(Arrays.asList(unlocked.split("\\|")));
        backgroundAdapter.setPurchasedThemes(unlockedBackgrounds);

        // Built locally rather than read from the database; each load puts it at row 0 and falls
        // back to it for scrolling when the saved theme is not found.
        defaultBackground = new ThemeImages();
        defaultBackground.setBackground("common-northern/common-northern.jpeg");
        defaultBackground.setKey("common-northern");

        File backgroundDir = new File(getActivity().getFilesDir(), "backgrounds");

        // Both branches list the directory; a freshly created one has no files, so nothing is
        // marked downloaded.
        if (!backgroundDir.exists()) {
            backgroundDir.mkdir();

            String[] files = backgroundDir.list();
            backgroundAdapter.setDownloadedThemes(new ArrayList<>(Arrays.asList(files)));
        } else {
            String[] files = backgroundDir.list();
            backgroundAdapter.setDownloadedThemes(new ArrayList<>(Arrays.asList(files)));
        }

        backgroundRV.setLayoutManager(new LinearLayoutManager(getContext()));
        backgroundRV.setHasFixedSize(true);
        backgroundRV.setAdapter(backgroundAdapter);
        currentTheme = BaseActivity.prefs.getString("CurrentTheme","common-northern");

        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A missing or disconnected network only shows a warning; the database read below is still
        // issued.
        boolean connected = network != null && network.isConnectedOrConnecting();
        if(!connected){
            new AlertDialog.Builder(getContext())
                    .setMessage("An Error has occurred, please check your internet and try again")
                    .setCancelable(false)
                    .setNeutralButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }

        BaseActivity.databaseRef.child("backgrounds").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                backgrounds.clear();
                backgrounds.add(defaultBackground);
                // If no loaded key equals currentTheme, curBG stays the default and the list
                // scrolls to row 0; curBG is always one of the list's elements, so indexOf finds
                // it.
                ThemeImages curBG = defaultBackground;

                ThemeImages loadedBackground;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Log.d("IMAGE", "RECEIVED");
                    loadedBackground = new ThemeImages(snapshot);

                    if (loadedBackground.getKey().equals(currentTheme)) {
                        curBG = loadedBackground;
                    }

                    backgrounds.add(loadedBackground);
                }

                backgroundAdapter.notifyDataSetChanged();
                backgroundRV.getLayoutManager().scrollToPosition(backgrounds.indexOf(curBG));
                // Keys are appended in row order after the placeholder, so the default's key lands
                // at index 1 and the background in row k at index k+1.
                for(ThemeImages background : backgrounds){
                    backgroundIds.add(background.getKey());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getContext(), "An Error has occurred, please check your internet and try again", Toast.LENGTH_SHORT).show();
            }
        });

        // The listener receives the same list instance handed to the adapter above and appends
        // newly won keys to it.
        spinButton.setOnClickListener(new BackgroundSpinListener(this, unlockedBackgrounds, backgroundRV));

        return bgView;
    }

    /**
     * Copies the local count back to the activity's coin view through setCoinsNoPrefWrite, so
     * spins made here show there after leaving.
     */
    public void onPause() {
        activityCoinView.setCoinsNoPrefWrite(coinView.getCoins());

        super.onPause();
    }
}
