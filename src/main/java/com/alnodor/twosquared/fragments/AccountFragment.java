/*
 * Builds the account menu screen: it inflates the account layout, themes four menu buttons, labels
 * them, and wires four quadrant buttons that each swap a different screen into fragment_container.
 * Theming reads the ThemeAssets held by the host BaseActivity, so the fragment must be attached to
 * a BaseActivity before its view is created. Each quadrant tap replaces the current fragment and
 * records the transaction on the back stack, so Back returns to this menu.
 */
package com.alnodor.twosquared.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.MenuButtons;
import com.alnodor.twosquared.customClasses.ThemeAssets;
import com.alnodor.twosquared.themes.ThemeStyles;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountFragment extends Fragment {
    /**
     * Found in onCreateView by id; the field names do not follow the numeric order of the ids, so
     * menu_button_3 holds messagesButton and menu_button_4 holds friendsButton.
     */
    MenuButtons usernameButton, cityButton, friendsButton, messagesButton;

    public AccountFragment() {
    }

    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        super.onCreateView(inflater, container, savedInstance);
        View layout = inflater.inflate(R.layout.account_fragment, container, false);

        cityButton = layout.findViewById(R.id.menu_button_2);
        messagesButton = layout.findViewById(R.id.menu_button_3);
        friendsButton = layout.findViewById(R.id.menu_button_4);
        usernameButton = layout.findViewById(R.id.menu_button_1);

        Button quad1 = layout.findViewById(R.id.quadrant_1);
        Button quad2= layout.findViewById(R.id.quadrant_2);
        Button quad3 = layout.findViewById(R.id.quadrant_3);
        Button quad4 = layout.findViewById(R.id.quadrant_4);

        // Both lists keep the order username, city, friends, messages, so the text view at each
        // index belongs to the button at the same index.
        ArrayList<MenuButtons> buttons = new ArrayList<>(Arrays.asList(usernameButton, cityButton, friendsButton, messagesButton));
        ArrayList<TextView> textViews = new ArrayList<>();
        for(MenuButtons button : buttons){
            textViews.add(button.getTextView());
        }
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        ThemeAssets theme =((BaseActivity)getActivity()).theme;

        // The common-northern key takes an image resource id from the theme media; every other key
        // passes the theme's main path instead, through the other loadImage overload.
        if(theme.getKey().equals("common-northern")){
            int resID = theme.getMedia().getMainImage();

            for(MenuButtons button : buttons){
                button.loadImage(getContext(), resID);
            }

        } else {
            String path = theme.getMainPath();

            for(MenuButtons button : buttons){
                button.loadImage(getContext(), path);
            }
        }

        // Sizes and colours are picked by the theme key alone; the third argument is passed as
        // null.
        ThemeStyles.Companion.applyMenuTextSizes(theme.getKey(), buttons,null);
        ThemeStyles.Companion.applyTextColors(theme.getKey(), textViews);

        usernameButton.setText("Username");
        cityButton.setText("City");
        friendsButton.setText("Friends");
        messagesButton.setText("Messages");

        // A fresh fragment is built on each tap; addToBackStack(null) records the replacement
        // without a name, so Back pops it and restores this menu.
        quad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsernameFragment uFrag = new UsernameFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, uFrag);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        quad2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityFragment cityFrag = new CityFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, cityFrag);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Quadrant 3 opens the messages screen and quadrant 4 the friends screen, matching
        // menu_button_3 and menu_button_4 rather than the order of the buttons list.
        quad3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessagesFragment messagesFrag = new MessagesFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, messagesFrag);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        quad4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendsFragment friendsFrag = new FriendsFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, friendsFrag);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        return layout;
    }
}
