// Stand-in for Firebase's Kotlin entry object: the receiver of the remoteConfig extension in stubs/.
package com.google.firebase.ktx

object Firebase
