package com.alnodor.twosquared;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import com.alnodor.twosquared.activities.BaseActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as the launcher does, on an empty database, and drives it as a player would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<BaseActivity> controller;
    protected BaseActivity activity;
    protected DatabaseReference db;

    @Before
    public void startApp() throws ReflectiveOperationException {
        // The host plays no sound files: give every sound a one-second length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A new, empty database for each test, so no listener of an earlier test's screens stays.
        Field database = FirebaseDatabase.class.getDeclaredField("instance");
        // The field is set to null through reflection, which forces getInstance to build a fresh
        // database.
        database.setAccessible(true);
        database.set(null, null);
        db = FirebaseDatabase.getInstance().getReference();
        // Runs after the reset and before start, so seeded data and prefs are in place when
        // onCreate reads them.
        beforeStart();
        // setup takes the activity through create, start, resume and visible, as a launch would.
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        // Runs listener callbacks and posts queued on the main looper before the test goes on.
        idle();
    }

    /** Stored preferences or data a test wants in place before the app starts. */
    protected void beforeStart() {}

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in fragment_container. */
    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected void tap(int id) {
        // Looks only inside the current screen's view, so the id must belong to that fragment.
        tap(screen().getView().findViewById(id));
    }

    protected void tap(View view) {
        view.performClick();
        // Fragment commits and database callbacks run only when the looper idles.
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    protected String uid() {
        // currentUID is written by BaseActivity.onCreate.
        return BaseActivity.prefs.getString("currentUID", "");
    }
}
