// Stand-in for Firebase Storage (not served by any registry): copies a stored file at once and tells
// success or failure listeners on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask {
    private final IOException failure;

    public static class TaskSnapshot {
    }

    /**
     * The copy runs synchronously in this constructor, so it has finished before getFile returns,
     * unlike Firebase Storage, which downloads in the background.
     */
    FileDownloadTask(File source, File destination) {
        IOException error = null;
        try {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.w("FirebaseStorage", "Download of " + source + " failed", e);
            error = e;
        }
        failure = error;
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (failure == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(new TaskSnapshot()));
        }
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(failure));
        }
        return this;
    }
}
