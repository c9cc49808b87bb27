package notepad.drawing.names;

import yg.c_2;
import yg.e_2;

public final class DrawingViewModelKey implements c_2<String> {
    public static String getDrawingViewModelKey() {
        // Passes the name from DrawingViewModelName through e_2.d, so changing that string changes
        // this key.
        return e_2.d(DrawingViewModelName.getDrawingViewModelName());
    }
}
