/*
 * Reloads the fragment's tasks view only when the callback reports all done.
 */
package com.galnorel.sorucevap.view.home

internal class TasksCheckedHandler(private val fragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(isAllDone: Boolean) {
        if (isAllDone) {
            fragment.getTasksAndSetTaskView()
        }
    }
}
