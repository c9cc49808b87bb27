package app.fragment;

import android.content.Context;

import java.util.Set;

import dagger.hilt.android.EntryPointAccessors;

import dagger.hilt.internal.Preconditions;

/**
 * Reads the bound flag value that decides whether the fragment context fix is on.
 */
public final class FragmentContextFixFlag {

  /** Values bound for the @DisableFragmentGetContextFix flag. */
  public interface FlagValues {
    Set<Boolean> getDisableFragmentGetContextFix();
  }

  /** Returns the single bound flag value, or true when none is bound. */
  public static boolean isGetContextFixEnabled(Context object) {
    Set<Boolean> values =
        EntryPointAccessors.fromApplication(object, FlagValues.class).getDisableFragmentGetContextFix();
    Preconditions.checkState(values.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    // No binding means the fix is on; otherwise the single bound value decides.
    return values.isEmpty() || values.iterator().next();
  }
}
