/*
 * Hosts every screen in fragment_container and keeps app-wide state in static fields that
 * fragments read, such as preferences, the database root and the friends list. onCreate fills
 * those fields first. It then makes sure there is a Firebase user and a stored short id, writes
 * that id to the database and keeps friends in step with it. Last, it builds the saved theme,
 * starts the menu music and shows the theme background. The menu is added only on a fresh start.
 * The static fields are set only in onCreate, so nothing may read them before an activity has been
 * created.
 */
package com.alnodor.twosquared.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.alnodor.twosquared.R;
import com.alnodor.twosquared.customClasses.CoinView;
import com.alnodor.twosquared.customClasses.Label;
import com.alnodor.twosquared.customClasses.ThemeAssets;
import com.alnodor.twosquared.fragments.MenuFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * The one activity: it holds the shared state every screen reads, the menu music, the coin view
 * and the theme background, and hosts the screens in fragment_container.
 */
public class BaseActivity extends AppCompatActivity {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static DatabaseReference databaseRef;
    public static String filesDir;
    public static HashMap<String, Label> userCache = new HashMap<>();
    public static ArrayList<String> friends = new ArrayList<>();
    // Set only by a paid purchase in the store.
    public static boolean premium = false;
    public static boolean advancedLogging = false;

    public ThemeAssets theme;
    public MediaPlayer player;

    /**
     * Persists the flag under the same key that onCreate reads back. prefsEditor must already be
     * set, so this needs onCreate to have run.
     */
    public static void setAdvancedLogging(boolean enabled) {
        advancedLogging = enabled;
        prefsEditor.putBoolean("Advanced Logging Enabled", enabled).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        databaseRef = FirebaseDatabase.getInstance().getReference();
        filesDir = getFilesDir().getPath();
        advancedLogging = prefs.getBoolean("Advanced Logging Enabled", false);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getUid() == null) {
            auth.signInAnonymously();
        }
        String uid = auth.getUid();
        // The id is made once and then reused from preferences on later starts. It is the first
        // eight characters of a random UUID string, which are eight hex digits, because the first
        // dash sits at index 8.
        String uniqueId = prefs.getString("signedinID", "");
        if (uniqueId.isEmpty()) {
            uniqueId = UUID.randomUUID().toString().substring(0, 8);
        }
        prefsEditor.putString("currentUID", uid).putString("signedinID", uniqueId).apply();
        databaseRef.child("Users").child(uid).child("uniqueID").setValue(uniqueId);
        // Each change rebuilds friends from scratch out of the child keys, so removed friends drop
        // out and no key appears twice.
        databaseRef.child("Users").child(uid).child("friends").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                friends.clear();
                for (DataSnapshot friend : dataSnapshot.getChildren()) {
                    friends.add(friend.getKey());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // With no saved theme, the built-in common-northern theme is used.
        theme = new ThemeAssets(prefs.getString("CurrentTheme", "common-northern"));

        setContentView(R.layout.activity_base);

        player = MediaPlayer.create(this, R.raw.menu_music);
        if (player != null) {
            player.setLooping(true);
            // Volume is 1 or 0 according to the AudioEnabled preference, which defaults to on.
            // With audio off the music still plays, at zero volume.
            float volume = prefs.getBoolean("AudioEnabled", true) ? 1F : 0F;
            player.setVolume(volume, volume);
            player.start();
        }

        // Must come after setContentView, since it looks up videoView in the inflated layout.
        updateVideoBackground();

        // On recreation the fragment manager restores the previous screen itself. Replacing here
        // would throw that screen away for the menu.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new MenuFragment())
                    .commit();
        }
    }

    public ThemeAssets getCurrentTheme() {
        return theme;
    }

    public CoinView getCoinView() {
        return findViewById(R.id.customCoinView);
    }

    /**
     * Only stores the theme. The background changes when updateVideoBackground is called
     * afterwards.
     */
    public void applyTheme(ThemeAssets newTheme) {
        theme = newTheme;
    }

    /**
     * Shows the current theme's background: a downloaded theme's video, else its picture, else
     * the built-in theme's picture.
     */
    public void updateVideoBackground() {
        VideoView videoView = findViewById(R.id.videoView);
        if (theme.getMp4Path() != null) {
            videoView.setBackground(null);
            videoView.setVideoPath(theme.getMp4Path());
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0F, 0F);
                }
            });
            videoView.start();
        } else {
            videoView.stopPlayback();
            if (theme.getJpegPath() != null) {
                videoView.setBackground(android.graphics.drawable.Drawable.createFromPath(theme.getJpegPath()));
            } else {
                videoView.setBackgroundResource(R.drawable.northern_background);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
