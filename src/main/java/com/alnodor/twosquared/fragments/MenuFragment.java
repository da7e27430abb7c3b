package com.alnodor.twosquared.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
    public int slideInAnim = android.R.anim.slide_in_left;
    public int slideOutAnim = android.R.anim.slide_out_right;

    public MenuFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_fragment, container, false);

        MenuButtons playButton = (MenuButtons) view.findViewById(R.id.menu_button_1);
        MenuButtons rankingButton = (MenuButtons) view.findViewById(R.id.menu_button_2);
        MenuButtons settingsButton = (MenuButtons) view.findViewById(R.id.menu_button_3);
        MenuButtons howToPlayButton = (MenuButtons) view.findViewById(R.id.menu_button_4);

        ArrayList<MenuButtons> menuButtons = new ArrayList<>(Arrays.asList(playButton, rankingButton, settingsButton, howToPlayButton));
        ArrayList<TextView> menuTextViews = new ArrayList<>();
        ThemeAssets currentTheme = ((BaseActivity) getActivity()).theme;
        for (MenuButtons menuButtonItem : menuButtons) {
            menuTextViews.add(menuButtonItem.getTextView());
            if (currentTheme.getKey().equals("common-northern")) {
                menuButtonItem.loadImage(getContext(), currentTheme.getMedia().getMainImage());
            } else {
                menuButtonItem.loadImage(getContext(), currentTheme.getMainPath());
            }
        }
        ThemeStyles.Companion.applyMenuTextSizes(currentTheme.getKey(), menuButtons, howToPlayButton);
        ThemeStyles.Companion.applyTextColors(currentTheme.getKey(), menuTextViews);

        playButton.setText("PLAY");
        rankingButton.setText("RANKING");
        settingsButton.setText("SETTINGS");
        howToPlayButton.setText("HOW TO PLAY");

        open(view, R.id.quadrant_1, GamePlayFragment.class);
        open(view, R.id.quadrant_2, RankingFragment.class);
        open(view, R.id.quadrant_3, SettingsFragment.class);
        open(view, R.id.quadrant_4, ImageFragment.class);
        return view;
    }

    /** A tap on the quadrant puts a new screen of the given class in fragment_container. */
    private void open(View view, int quadrantId, final Class<? extends Fragment> screen) {
        view.findViewById(quadrantId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(slideInAnim, slideOutAnim)
                            .replace(R.id.fragment_container, screen.newInstance())
                            .addToBackStack(null)
                            .commit();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
