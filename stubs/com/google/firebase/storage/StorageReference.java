// Stand-in for Firebase Storage (not served by any registry): a file path under the storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String childPath) {
        return new StorageReference(path.isEmpty() ? childPath : path + "/" + childPath);
    }

    /**
     * Gives a local file Uri at once, unlike Firebase Storage, which fetches an https download
     * URL.
     */
    public Task<Uri> getDownloadUrl() {
        File file = new File(FirebaseStorage.folder(), path);
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.forException(new FileNotFoundException("No object at " + path));
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(new File(FirebaseStorage.folder(), path), destination);
    }
}
