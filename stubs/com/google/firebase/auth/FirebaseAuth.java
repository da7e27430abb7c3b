// Stand-in for Firebase Auth (a sign-in service, not served by any registry): anonymous sign-in gives
// this install a random uid kept for the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private String uid;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized String getUid() {
        return uid;
    }

    // Signs in (once) and returns a finished task holding the uid.
    public synchronized Task<String> signInAnonymously() {
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
        }
        // Firebase's task holds an AuthResult, not the uid.
        return Tasks.forResult(uid);
    }
}
