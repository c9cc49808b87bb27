package recorder

/**
 * What the dialog's timer has to do; Idle once it has done it.
 */
enum class TimerState { Idle, Started, Stopped, Reset, Resumed }
