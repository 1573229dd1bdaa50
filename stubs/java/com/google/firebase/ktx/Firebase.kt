// Stand-in for firebase-common's Firebase entry object (com.google.firebase.ktx), see
// analytics/FirebaseAnalytics.java: the receiver of Firebase.analytics.
package com.google.firebase.ktx

object Firebase
