/*
 * A serializable record of one saved game, with username, city and score, mapped to the Firebase
 * Realtime Database. Unknown database properties are ignored when it is read.
 */
package com.alnodor.twosquared.customClasses;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.UUID;

@IgnoreExtraProperties
public class SavedGame implements Serializable {

    /**
     * Every instance draws a new random UUID, separate from uniqueId.
     */
    public String uuid = UUID.randomUUID().toString();
    /**
     * Stored under the database key "uniqueID" rather than under the field name.
     */
    @PropertyName("uniqueID") public String uniqueId;
    public String city;
    public String username;
    public int score;

    public String getUniqueId(){
        return this.uniqueId;
    }

    public void setUniqueId(String uniqueId){
        this.uniqueId = uniqueId;
    }

    public String getCity(){
        return this.city;
    }

    public String getUsername(){
        return this.username;
    }

    public void setUsername(String username){
        this.username = username;
    }

    public void setScore(int score){
        this.score = score;
    }
}
