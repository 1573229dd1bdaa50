// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth): the library is not
// served, so only the members the app calls are here. It signs in no one by itself: the current
// user stays null until the sign-in screen started through AuthUI's intent sets one.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Called by whatever plays the sign-in screen, with the user it signed in (null signs out). */
    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    public void signOut() {
        currentUser = null;
    }
}
