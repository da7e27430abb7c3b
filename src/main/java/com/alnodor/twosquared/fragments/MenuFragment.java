/*
 * Builds the main menu from four MenuButtons. Each button gets the current theme's main image and
 * its text sizes and colours, and the four quadrants are wired to open the game, ranking, settings
 * and image screens. Every tap replaces fragment_container with a new fragment, slides it in and
 * puts the menu on the back stack, so Back returns here. The theme is read from the hosting
 * BaseActivity, so this fragment must be attached to one.
 */
package com.alnodor.twosquared.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.MenuButtons;
import com.alnodor.twosquared.customClasses.ThemeAssets;
import com.alnodor.twosquared.themes.ThemeStyles;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main menu: four quadrants that open the game, the ranking, the settings and how to play.
 */
public class MenuFragment extends Fragment {
    /**
     * Slide animations used by all four quadrant transactions. Since they are fields, changing
     * them before a tap changes the slide.
     */
    public int slideInAnim = android.R.anim.slide_in_left;
    public int slideOutAnim = android.R.anim.slide_out_right;

    public MenuFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_fragment, container, false);

        MenuButtons playButton = view.findViewById(R.id.menu_button_1);
        MenuButtons rankingButton = view.findViewById(R.id.menu_button_2);
        MenuButtons settingsButton = view.findViewById(R.id.menu_button_3);
        MenuButtons howToPlayButton = view.findViewById(R.id.menu_button_4);

        // The text views are collected in the same order as the buttons, and applyTextColors
        // receives that list.
        ArrayList<MenuButtons> menuButtons = new ArrayList<>(Arrays.asList(playButton, rankingButton, settingsButton, howToPlayButton));
        ArrayList<TextView> menuTextViews = new ArrayList<>();
        ThemeAssets currentTheme = ((BaseActivity) getActivity()).theme;
        for (MenuButtons menuButtonItem : menuButtons) {
            menuTextViews.add(menuButtonItem.getTextView());
            // The built-in theme ships its main image as a drawable resource. Any other theme's
            // main image is a downloaded file, loaded from its path.
            if (currentTheme.getKey().equals("common-northern")) {
                menuButtonItem.loadImage(getContext(), currentTheme.getMedia().getMainImage());
            } else {
                menuButtonItem.loadImage(getContext(), currentTheme.getMainPath());
            }
        }
        // howToPlayButton is passed both inside the list and on its own.
        ThemeStyles.Companion.applyMenuTextSizes(currentTheme.getKey(), menuButtons, howToPlayButton);
        ThemeStyles.Companion.applyTextColors(currentTheme.getKey(), menuTextViews);

        playButton.setText("PLAY");
        rankingButton.setText("RANKING");
        settingsButton.setText("SETTINGS");
        howToPlayButton.setText("HOW TO PLAY");

        // quadrant_1 to quadrant_4 are the tap targets, not the MenuButtons themselves. Each
        // handler builds a fresh fragment, so a screen starts anew every time it is opened.
        view.findViewById(R.id.quadrant_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment gamePlayFragment = new GamePlayFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(slideInAnim, slideOutAnim);
                transaction.replace(R.id.fragment_container, gamePlayFragment);
                // Putting the menu on the back stack makes Back pop the new screen and show the
                // menu again, instead of leaving the activity.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        view.findViewById(R.id.quadrant_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment rankingFragment = new RankingFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(slideInAnim, slideOutAnim);
                transaction.replace(R.id.fragment_container, rankingFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        view.findViewById(R.id.quadrant_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment settingsFragment = new SettingsFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(slideInAnim, slideOutAnim);
                transaction.replace(R.id.fragment_container, settingsFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        view.findViewById(R.id.quadrant_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The how-to-play quadrant opens ImageFragment.
                Fragment imageFragment = new ImageFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(slideInAnim, slideOutAnim);
                transaction.replace(R.id.fragment_container, imageFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return view;
    }
}
