/*
 * Connects activity lifecycles to HeloLayerController. Every AppCompatActivity gets the shared
 * fragment callbacks when it is created. On resume, the controller is pointed at that activity's
 * fragment manager and class name. Activities that are also a LayerHost report resume and pause to
 * the controller as well, and detach the fragment callbacks when destroyed.
 */
package com.ss.android.helolayer.a

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.helolayer.HeloLayerController
import com.ss.android.helolayer.d.LayerHost

class ActivityLayerCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * One instance is shared by all activities, and it holds no per-activity state.
     */
    private val fragmentCallbacks = FragmentLayerCallbacks()

    override fun onActivityPaused(activity: Activity?) {
        if (activity is AppCompatActivity && activity is LayerHost) {
            HeloLayerController.onHostPaused(activity)
        }
    }

    /**
     * This runs for every AppCompatActivity, so the controller's fragment manager always follows
     * the resumed activity. The path is the resumed activity's class name.
     */
    override fun onActivityResumed(activity: Activity?) {
        if (activity is AppCompatActivity) {
            HeloLayerController.setFragmentManager(activity.supportFragmentManager)
            // These are set before onHostResumed, so that call runs with this activity's fragment
            // manager and path already in place.
            HeloLayerController.setCurrentPath(activity.javaClass.name)

            if (activity is LayerHost) {
                HeloLayerController.onHostResumed(activity)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        if (activity is AppCompatActivity && activity is LayerHost) {
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            // Passing true also delivers events for fragments in nested child fragment managers,
            // so nested page fragments get listeners too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                fragmentCallbacks,
                true
            )
        }
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }
}
