// Stand-in for Firebase Auth's FirebaseUser (the app only asks for it).
package com.google.firebase.auth;

public final class FirebaseUser {
    FirebaseUser() {
    }
}
