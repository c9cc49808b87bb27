/*
 * Broadcast receiver base that injects its dependencies on the first onReceive. injectOnce uses
 * double-checked locking on a volatile flag. It fetches the receiver component from the given
 * context and passes this receiver, cast to SelreNixReceiver, to the component's inject method.
 */
package selrenix.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.weldevo.notepad.features.selrenix.SelreNixReceiver;

import dagger.internal.Preconditions;

public abstract class SelreNixReceiverBase extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object lock = new Object();
    private final boolean flag;

    public SelreNixReceiverBase() {
        flag = false;
    }

    protected void injectOnce(Context context) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    // This cast is safe, assuming that all generated receivers extend this one.
                    ((SelreNixReceiverInjector)
                            dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(
                                    context))
                            .injectSelreNixReceiver((SelreNixReceiver) Preconditions.checkNotNull(this));
                    // The flag is set only after injection returns, so a failed injection is
                    // retried on the next broadcast.
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        injectOnce(context);
    }
}
