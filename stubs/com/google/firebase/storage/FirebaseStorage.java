// Stand-in for Firebase Storage (not served by any registry): files are read from a local folder:
// FirebaseStorage.root if set, else the system property "twosquared.storage.dir", else <java.io.tmpdir>/storage.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static File root;
    private static final FirebaseStorage instance = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static File folder() {
        if (root != null) {
            return root;
        }
        String dir = System.getProperty("twosquared.storage.dir");
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "storage");
    }
}
