// Stands in for Firebase Storage's StorageReference (firebase-storage is not served): one path in
// the FirebaseStorage stand-in's folder. Its download URL is the file:// Uri of the stored bytes.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    final File file;
    private final File folder;
    private final String path;

    StorageReference(File folder, String path) {
        this.folder = folder;
        this.path = path;
        this.file = new File(folder, path);
    }

    public StorageReference child(String path) {
        return new StorageReference(folder, this.path.isEmpty() ? path : this.path + "/" + path);
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
