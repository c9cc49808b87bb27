/*
 * Writes a given counter into a recordings fragment's counter field as a plain assignment, so that
 * field must be reachable from this package.
 */
package recordings.base;

import pl.weldevo.notepad.features.recordings.presentation.RecordingsFragment;

public final class RecordingsFragmentWiring {
    /**
     * Set a {@link RecordingsFragment}'s counter.
     */
    public static void setFactory(RecordingsFragment receiver, counter.Counter delegate) {
        receiver.counter = delegate;
    }
}
