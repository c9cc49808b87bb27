package selrenix.base;

import selrenix.SelreNix;

import pl.weldevo.notepad.features.selrenix.SelreNixReceiver;

public final class SelreNixReceiverWiring {
    /**
     * Set a {@link SelreNixReceiver}'s delegate.
     */
    public static void setDelegate(SelreNixReceiver receiver, SelreNix delegate) {
        // Plain field write with no null check. selreNix must stay accessible from this package.
        receiver.selreNix = delegate;
    }
}
