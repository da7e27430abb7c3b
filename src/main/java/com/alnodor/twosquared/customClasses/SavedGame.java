package com.alnodor.twosquared.customClasses;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.UUID;

/**
 * Fields not declared here are ignored when reading from the database.
 */
@IgnoreExtraProperties
public class SavedGame implements Serializable {

    /**
     * Each new instance gets a fresh random id unless a loaded value overwrites it.
     */
    public String uuid = UUID.randomUUID().toString();
    @PropertyName("uniqueID") public String name;
    @PropertyName("city") public String description;
    @PropertyName("username") public String imageUrl;
    @PropertyName("score") public int sortOrder;

    public String getName(){
        return this.name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getDescription(){
        return this.description;
    }

    public String getImageUrl(){
        return this.imageUrl;
    }

    public void setImageUrl(String url){
        this.imageUrl = url;
    }

    public void setSortOrder(int order){
        this.sortOrder = order;
    }
}
