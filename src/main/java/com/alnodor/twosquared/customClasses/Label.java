/*
 * Holds one name, which only the constructor sets; the empty constructor leaves it null.
 */
package com.alnodor.twosquared.customClasses;

public class Label{
    private String name;

    public Label(){}

    public Label(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }
}
