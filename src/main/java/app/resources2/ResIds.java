package app.resources2;

/** Holds a resource id value. */
public final class ResIds {
  public static final int resId;

  static {
    // Hard-coded id value, not tied to any resource by name here.
    resId = 2131165340;
  }
}
