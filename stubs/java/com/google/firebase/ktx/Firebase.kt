// Stand-in for Firebase (com.google.firebase.ktx, its dependencies not served): the entry object.
package com.google.firebase.ktx

object Firebase
