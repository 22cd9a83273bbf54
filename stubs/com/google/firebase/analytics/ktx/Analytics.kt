// Stand-in for the Firebase Analytics Kotlin extension (com.google.firebase.analytics.ktx, not
// served): the one shared analytics instance.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
