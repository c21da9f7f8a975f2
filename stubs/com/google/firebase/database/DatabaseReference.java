// Stands in for Firebase Realtime Database's DatabaseReference (firebase-database is not served):
// one path of the in-memory FirebaseDatabase, to read, write and push under.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, false, null);
    }

    /** path may hold several keys joined by '/'. */
    public DatabaseReference child(String path) {
        // As the service does, a missing path is refused rather than stored under "null".
        if (path == null) throw new NullPointerException("child path is null");
        return new DatabaseReference(db, this.path.isEmpty() ? path : this.path + "/" + path);
    }

    /**
     * A child with a new key: 8 characters of time, then 12 random ones (counted up within the
     * same millisecond), so keys sort in the order they were made.
     */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder();
        synchronized (lastRandom) {
            long now = System.currentTimeMillis();
            if (now == lastPushTime) {
                int i = 11;
                while (i > 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
                lastRandom[i]++;
            } else {
                for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
            }
            lastPushTime = now;
            for (int i = 7; i >= 0; i--, now /= 64) key.insert(0, PUSH_CHARS.charAt((int) (now % 64)));
            for (int i = 0; i < 12; i++) key.append(PUSH_CHARS.charAt(lastRandom[i]));
        }
        return child(key.toString());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Replaces the node with value (beans are stored as the maps of their properties). */
    public Task<Void> setValue(Object value) {
        db.write(path, Mapper.toTree(value));
        return Tasks.forResult(null);
    }

    public void setValue(Object value, final CompletionListener listener) {
        db.write(path, Mapper.toTree(value));
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }
}
