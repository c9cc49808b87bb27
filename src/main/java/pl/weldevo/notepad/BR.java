package pl.weldevo.notepad;

/**
 * The data-binding id table the build would generate for the app: only _all (every field of a
 * binding) is referred to.
 */
public class BR {
    public static final int _all = 0;
}
