package app.resources2;

/** Holds a resource id value. */
public final class LayoutResIds {
  public static final int layoutId;

  static {
    // Hard-coded id value, not tied to any resource by name here.
    layoutId = 2130969071;
  }
}
