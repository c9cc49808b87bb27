package editor;

/**
 * A list row that tells whether it may be dragged to another place.
 */
public interface ToolbarBinding {
    default boolean isDraggable() {
        return true;
    }
}
