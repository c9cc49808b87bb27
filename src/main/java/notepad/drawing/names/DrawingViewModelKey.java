package notepad.drawing.names;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrawingViewModelKey implements Factory<String> {
    public static String getDrawingViewModelKey() {
        // Passes on the name from DrawingViewModelName, so changing that string changes this key.
        return Preconditions.checkNotNullFromProvides(DrawingViewModelName.getDrawingViewModelName());
    }

    @Override
    public String get() {
        return getDrawingViewModelKey();
    }
}
