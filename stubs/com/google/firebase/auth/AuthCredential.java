// Stands in for Firebase Authentication's AuthCredential (firebase-auth is not served): the Google
// id token that FirebaseAuth.signInWithCredential signs in with.
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
