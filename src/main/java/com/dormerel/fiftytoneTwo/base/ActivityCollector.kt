/*
 * Keeps a process-wide list of activities that register themselves, so finishAll can finish every
 * listed one not already finishing.
 */
package com.dormerel.fiftytoneTwo.base

import android.app.Activity

object ActivityCollector {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll() {
        for (activity in activities) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }
}
