// Stands in for Firebase Authentication's GoogleAuthProvider (firebase-auth is not served): makes
// the credential for a Google id token.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
