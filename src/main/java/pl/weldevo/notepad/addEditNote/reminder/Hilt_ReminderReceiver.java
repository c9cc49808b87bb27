/*
 * Injects ReminderReceiver's members from the singleton component on its first onReceive. A
 * volatile flag, checked again under a lock, makes concurrent first broadcasts inject only once.
 */
package pl.weldevo.notepad.addEditNote.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.SingletonC;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReminderReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((SingletonC) BroadcastReceiverComponentManager.generatedComponent(context)).injectReminderReceiver((ReminderReceiver) UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection happens here, so a subclass's onReceive must call this before it uses any injected
    // field.
    inject(context);
  }
}
