/*
 * Reacts to a broadcast by letting the base receiver handle it first and then passing the context
 * to the injected LaunchbarController's handleBroadcast.
 */
package pl.weldevo.notepad.features.selrenix

import android.content.Context
import android.content.Intent

import javax.inject.Inject

import selrenix.base.SelreNixReceiverBase

import app.core.LaunchbarController

class SelreNixReceiver : SelreNixReceiverBase() {

    @Inject
    lateinit var selreNix: LaunchbarController

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        selreNix.handleBroadcast(context)
    }
}
