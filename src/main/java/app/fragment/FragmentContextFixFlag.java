package app.fragment;

import android.content.Context;

import java.util.Set;

import pg.b_2;

import xg.d_2;

/**
 * Reads the bound flag value that decides whether the fragment context fix is on.
 */
public final class FragmentContextFixFlag {

  /** Values bound for the @DisableFragmentGetContextFix flag. */
  public interface FlagValues {
    Set<Boolean> getValues();
  }

  /** Returns the single bound flag value, or true when none is bound. */
  public static boolean isGetContextFixEnabled(Context object) {
    Set<Boolean> values =
        b_2.a(object, FlagValues.class).getValues();
    d_2.d(values.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    // No binding means the fix is on; otherwise the single bound value decides.
    return values.isEmpty() || values.iterator().next();
  }
}
