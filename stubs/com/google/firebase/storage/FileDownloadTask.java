// Stand-in for Firebase Storage (not served by any registry): copies a stored file at once and tells
// success listeners on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask {
    private final boolean copied;

    public static class TaskSnapshot {
    }

    FileDownloadTask(File source, File destination) {
        boolean ok;
        try {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ok = true;
        } catch (IOException e) {
            Log.w("FirebaseStorage", "Download of " + source + " failed", e);
            ok = false;
        }
        copied = ok;
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (copied) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(new TaskSnapshot()));
        }
        return this;
    }
}
