/*
 * A named on/off flag; enabled starts false, and name has no setter here.
 */
package com.alnodor.twosquared.customClasses;

public class Toggle{
    private String name;
    private boolean enabled = false;

    public String getName(){
        return name;
    }

    public boolean getEnabled(){
        return enabled;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
}
