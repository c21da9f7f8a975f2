package com.ralvitor.dilseaaptak;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.model.User;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a clean database, a signed-in user with a record, running the main looper. */
public final class TestSupport {

    private static int accounts;

    private TestSupport() {
    }

    /**
     * Empties the database stand-in, signs out and forgets the loaded user. Also makes FileProvider
     * forget its roots: it keeps them statically, and each test has another data folder.
     */
    public static void reset() {
        FirebaseDatabase.reset();
        FirebaseAuth.getInstance().signOut();
        AppController.getInstance().setUser(null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs what is queued on the main looper (database listeners, task callbacks). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored value at path, read once as the app reads it. */
    public static DataSnapshot read(String path) {
        final DataSnapshot[] value = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /** Stores a user record under Users/<uid>. */
    public static User addUser(String uid, String name, String gender) {
        User user = new User();
        user.setUid(uid);
        user.setUserName(name);
        user.setGender(gender);
        user.setCoins(1000);
        FirebaseDatabase.getInstance().getReference("Users").child(uid).setValue(user);
        idle();
        return user;
    }

    /** Makes a fresh account, signs it in and stores its record; returns the record. */
    public static User signIn(String name, String gender) {
        String email = "user" + (++accounts) + System.nanoTime() + "@example.com";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret12");
        idle();
        User user = addUser(FirebaseAuth.getInstance().getCurrentUser().getUid(), name, gender);
        user.setId(email);
        AppController.getInstance().setUser(user);
        return user;
    }
}
