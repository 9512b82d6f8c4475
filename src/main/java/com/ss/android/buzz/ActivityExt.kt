package com.ss.android.buzz

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/** This activity as an AppCompatActivity (what the sign-in and dialogs need), or null when it is not one. */
fun Activity.getCompatActivity(): AppCompatActivity? = this as? AppCompatActivity
