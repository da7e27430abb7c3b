/*
 * Holds the image references of one theme as strings read from a Firebase DataSnapshot. The
 * snapshot constructor copies the node's key and reads one child per field, mapping each
 * hyphenated database name to a camel-case field. getImages collects most of these fields into one
 * list in a fixed order.
 */
package com.alnodor.twosquared.customClasses;

import com.google.firebase.database.DataSnapshot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ThemeImages  implements Serializable {
    public String key;
    public String back;
    public String background;
    public String backgroundReverse;
    public String gameplay;
    public String gameplayGray;
    public String gameplayRed;
    public String longRect;
    public String longRectDark;
    public String longRectGlow;
    public String longRectRed;
    public String main;
    public String shortRect;
    public String square;
    public String store;

    /**
     * Leaves every field null until it is set directly.
     */
    public ThemeImages(){

    }

    /**
     * Each child is read with getValue(String.class), so a child missing from the snapshot yields
     * null instead of an error.
     */
    public ThemeImages(DataSnapshot rawObject){
        this.key = rawObject.getKey();
        this.back = rawObject.child("back").getValue(String.class);
        this.background = rawObject.child("background").getValue(String.class);
        this.backgroundReverse = rawObject.child("background-reverse").getValue(String.class);
        this.gameplay = rawObject.child("gameplay").getValue(String.class);
        this.gameplayGray = rawObject.child("gameplay-gray").getValue(String.class);
        this.gameplayRed = rawObject.child("gameplay-red").getValue(String.class);
        this.longRect = rawObject.child("long-rect").getValue(String.class);
        this.longRectDark = rawObject.child("long-rect-dark").getValue(String.class);
        this.longRectGlow = rawObject.child("long-rect-glow").getValue(String.class);
        this.longRectRed = rawObject.child("long-rect-red").getValue(String.class);
        this.main = rawObject.child("main").getValue(String.class);
        this.shortRect = rawObject.child("short-rect").getValue(String.class);
        this.square = rawObject.child("square").getValue(String.class);
        this.store = rawObject.child("store").getValue(String.class);
    }

    public String getKey(){
        return this.key;
    }

    public void setKey(String key){
        this.key = key;
    }

    public String getBackground(){
        return this.background;
    }

    public void setBackground(String background){
        this.background = background;
    }

    /**
     * Returns thirteen entries, starting with background and ending with store. key and back are
     * not included, and any field that is null stays in the list as a null entry.
     */
    public ArrayList<String> getImages(){
        ArrayList<String> images = new ArrayList<>(Arrays.asList(this.background,this.backgroundReverse,this.gameplay,this.gameplayGray,this.gameplayRed,this.longRect,this.longRectDark,this.longRectGlow,this.longRectRed,this.main,this.shortRect,this.square,this.store));

        return images;
    }
}
