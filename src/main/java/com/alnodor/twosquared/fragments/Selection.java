package com.alnodor.twosquared.fragments;

/**
 * The current game's score, shared by the game screen that counts it and the game-over screen
 * that shows it.
 */
public class Selection {
    /**
     * Static, so the value outlives both screens; it starts at 0.
     */
    public static int selection = 0;
}
