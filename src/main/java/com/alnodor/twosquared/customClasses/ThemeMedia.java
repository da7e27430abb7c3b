/*
 * Gives the drawable ids of the built-in theme's bundled pictures. Callers such as MenuFragment
 * use it when the theme key is common-northern; other themes use downloaded file paths.
 */
package com.alnodor.twosquared.customClasses;

import com.alnodor.twosquared.R;

import java.io.Serializable;

/**
 * The bundled pictures of the built-in theme, common-northern, as drawable resource ids.
 */
public class ThemeMedia implements Serializable {

    public int getGameplayDarkImage() {
        return R.drawable.northern_gameplay_dark;
    }

    public int getGameplayGlowImage() {
        return R.drawable.northern_gameplay_glow;
    }

    public int getGameplayRedImage() {
        return R.drawable.northern_gameplay_red;
    }

    public int getMainImage() {
        return R.drawable.northern_main;
    }

    public int squareImage() {
        return R.drawable.northern_square;
    }

    public int shortRectImage() {
        return R.drawable.northern_short_rect;
    }
}
