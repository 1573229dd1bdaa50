// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth): the library is not
// served, so this is a plain holder of the three fields the app reads.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;

    public FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
