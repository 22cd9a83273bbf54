// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx, a service whose
// configuration is not the project's): the receiver of the analytics extension.
package com.google.firebase.ktx

object Firebase
