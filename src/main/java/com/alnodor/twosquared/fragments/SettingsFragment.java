/*
 * A settings screen with four quadrant buttons. Three of them replace the fragment in
 * fragment_container with the account, background or store screen and add the change to the back
 * stack; the fourth toggles sound. For non-premium users, onCreate builds a banner ad and requests
 * it according to the consent status. onCreateView then places that ad in the layout, themes the
 * menu buttons and restores the saved audio setting. applyAudio keeps the sound label, the
 * activity's player volume and the "AudioEnabled" preference in step.
 */
package com.alnodor.twosquared.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.MenuButtons;
import com.alnodor.twosquared.customClasses.ThemeAssets;
import com.alnodor.twosquared.themes.ThemeStyles;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsFragment extends Fragment {

    /**
     * Kept as a field because the sound click handler and applyAudio both read or set its text.
     */
    MenuButtons soundButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Stays null for premium users; onCreateView checks for null before adding it to the layout.
     */
    com.google.android.gms.ads.AdView adView;
    com.google.android.gms.ads.AdRequest adRequest;
    LinearLayout adContainer;
    /**
     * Enter and exit animations used by every forward transaction to another settings screen.
     */
    public int slideInAnim = android.R.anim.slide_in_left;
    public int slideOutAnim = android.R.anim.slide_out_right;

    public SettingsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // True when the user is in the EEA or their location is unknown.
        boolean isConsentRequired = ConsentInformation.getInstance(getContext()).isRequestLocationInEeaOrUnknown();
        ConsentStatus consentStatus = ConsentInformation.getInstance(getContext()).getConsentStatus();

        // Premium users get no ad view at all.
        if(!BaseActivity.premium){
        // Create an ad.
        adView = new com.google.android.gms.ads.AdView(getContext());
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // "npa" = "1" requests non-personalized ads
        Bundle adParams = new Bundle();
        // There are three cases. NON_PERSONALIZED loads a non-personalized ad. PERSONALIZED, or
        // any status when consent is not required, loads a personalized ad. Otherwise, for example
        // an UNKNOWN status inside the EEA, the view is created but no ad is loaded.
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            adParams.putString("npa", "1");
            adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, adParams)
                    .build();

            adView.loadAd(adRequest);
        }else if(consentStatus == ConsentStatus.PERSONALIZED || isConsentRequired == false){
            adParams.putString("npa", "0");

            adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, adParams)
                    .build();

            adView.loadAd(adRequest);
        }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.settings_fragment, container, false);

        MenuButtons backgroundButton = view.findViewById(R.id.menu_button_2);
        MenuButtons storeButton = view.findViewById(R.id.menu_button_3);
        soundButton = view.findViewById(R.id.menu_button_4);
        MenuButtons accountButton = view.findViewById(R.id.menu_button_1);

        Button quadrantButton1 = view.findViewById(R.id.quadrant_1);
        Button quadrantButton2 = view.findViewById(R.id.quadrant_2);
        Button quadrantButton3 = view.findViewById(R.id.quadrant_3);
        Button quadrantButton4 = view.findViewById(R.id.quadrant_4);

        // These four views are styled together; the separate quadrant buttons receive the clicks.
        ArrayList<MenuButtons> menuButtons = new ArrayList<>(Arrays.asList(soundButton, storeButton, accountButton, backgroundButton));

        ArrayList<TextView> menuTextViews = new ArrayList<>();


        for(MenuButtons menuButtonItem : menuButtons){
            menuTextViews.add(menuButtonItem.getTextView());
        }

        ThemeAssets currentTheme = ((BaseActivity) getActivity()).theme;


        // The "common-northern" theme supplies its main image as an int from getMedia, and other
        // themes supply a path string; each branch passes its own type to loadImage.
        if(currentTheme.getKey().equals("common-northern")){
            int theme = currentTheme.getMedia().getMainImage();
            for(MenuButtons menuButtonItem : menuButtons){
                menuButtonItem.loadImage(getContext(), theme);
            }
        }else{
            String theme = currentTheme.getMainPath();
            for(MenuButtons menuButtonItem : menuButtons){
                menuButtonItem.loadImage(getContext(), theme);
            }
        }

        ThemeStyles.Companion.applyMenuTextSizes(currentTheme.getKey(), menuButtons, backgroundButton);
        ThemeStyles.Companion.applyTextColors(currentTheme.getKey(), menuTextViews);


        // The sound button's text is not set here; applyAudio sets it further down from the saved
        // preference.
        storeButton.setText(R.string.store);
        backgroundButton.setText(R.string.background);
        accountButton.setText(R.string.account);

        adContainer = view.findViewById(R.id.adLinearLayout2);

        // The ad view is created in onCreate and outlives this view hierarchy. When the view is
        // rebuilt, for example on return from the back stack, the ad must be detached from its old
        // parent first, because adding a view that already has a parent throws
        // IllegalStateException.
        if(adView != null){
            if(adView.getParent() != null){
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.addView(adView);
        }

        // Restore preferences
        prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The editor is kept so that applyAudio can write through it on every toggle.
        prefsEditor = prefs.edit();

        //Sound toggle
        boolean audio = prefs.getBoolean("AudioEnabled", true);
        // Must run after prefsEditor is assigned, because applyAudio writes back the value it
        // applies.
        applyAudio(audio);

        //Background setting
        quadrantButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((BaseActivity) getActivity()).getCoinView().saveCoins(prefs);

                Fragment backgroundFragment = new BackgroundFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(slideInAnim, slideOutAnim);
                transaction.replace(R.id.fragment_container, backgroundFragment);
                // A null back-stack name still lets Back return to this settings screen.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        quadrantButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment accountFragment = new AccountFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(slideInAnim, slideOutAnim);
                transaction.replace(R.id.fragment_container, accountFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        quadrantButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current state is read from the label: text equal to "SOUND OFF" turns sound
                // on, and any other text turns it off.
                if(soundButton.getText().equals("SOUND OFF")){
                    applyAudio(true);
                }else{
                    applyAudio(false);
                }
            }
        });

        quadrantButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment storeFragment = new StoreFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(slideInAnim, slideOutAnim);
                transaction.replace(R.id.fragment_container, storeFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        return view;
    }

    private void applyAudio(boolean audio){
        // Any exception here is logged to Crashlytics instead of being thrown, so a failure to
        // reach the activity or its player leaves the screen running.
        try{
            if(audio){
                //Enable audio
                soundButton.setText(R.string.sound_on);
                ((BaseActivity) getActivity()).player.setVolume(1F, 1F);
                prefsEditor.putBoolean("AudioEnabled", true);
            }else{
                //Disable audio
                soundButton.setText(R.string.soundOff);
                ((BaseActivity) getActivity()).player.setVolume(0F, 0F);
                prefsEditor.putBoolean("AudioEnabled", false);
            }

            // commit writes synchronously and returns once the value is stored, so the choice is
            // saved before the method returns.
            prefsEditor.commit();
        }catch(Exception error){
            Crashlytics.logException(error);
        }
    }
}
