// Stands in for Firebase Authentication's FirebaseAuth (firebase-auth is not served): a plain
// in-memory sign-in. Accounts live only while the process runs; none exist in advance.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";

    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, FirebaseUser> googleUsers = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!passwords.containsKey(email)) {
            return Tasks.forException(new Exception(NO_USER));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        }
        return signIn(users.get(email));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        passwords.put(email, password);
        users.put(email, new FirebaseUser(email, null, null));
        return signIn(users.get(email));
    }

    /** No mail leaves this stand-in; it only answers whether the account exists. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(email)) {
            return Tasks.forException(new Exception(NO_USER));
        }
        return Tasks.forResult(null);
    }

    /**
     * The first sign-in with a Google id token creates its account. Name, e-mail and picture come
     * from the token's claims when it is a JWT.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = googleUsers.get(credential.idToken);
        if (user == null) {
            JSONObject claims = new JSONObject();
            String[] parts = credential.idToken == null ? new String[0] : credential.idToken.split("\\.");
            try {
                if (parts.length == 3) {
                    claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), "UTF-8"));
                }
            } catch (Exception e) {
                // Not a JWT: the account has no e-mail, name or picture.
            }
            user = new FirebaseUser(claims.optString("email", null), claims.optString("name", null),
                    claims.has("picture") ? Uri.parse(claims.optString("picture")) : null);
            googleUsers.put(credential.idToken, user);
        }
        return signIn(user);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }
}
