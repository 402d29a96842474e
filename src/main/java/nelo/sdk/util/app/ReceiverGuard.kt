/*
 * Compares this process's name with the package name, so secondary processes, whose names differ,
 * are refused.
 */
package nelo.sdk.util.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Lets only the app's main process, whose name is the package name, register a receiver, so that
 * one receiver handles the flushes.
 */
object ReceiverGuard {
    fun shouldRegister(context: Context): Boolean = processName(context) == context.packageName

    /**
     * From API 28 the name comes from Application; before that it is looked up by pid among
     * running processes, and a null list gives null and so false.
     */
    private fun processName(context: Context): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
}
