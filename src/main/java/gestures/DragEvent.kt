/*
 * Closed set of drag events; start, stop and delta each carry a Long.
 */
package gestures

private sealed class DragEvent {
    class DragStarted(val startPoint: Long) : DragEvent()
    class DragStopped(val velocity: Long) : DragEvent()
    object DragCancel : DragEvent()
    class DragDelta(val delta: Long) : DragEvent()
}
