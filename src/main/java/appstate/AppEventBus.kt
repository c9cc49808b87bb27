package appstate

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** What happens to the app as a whole, told by one part to the others. */
sealed class AppEvent {
    /** The user's data was deleted: the notes go with it. */
    object UserDataDeleted : AppEvent()

    /** The app was left. */
    object Background : AppEvent()

    /** The app came to the front; [count] sessions so far, this one included. */
    data class SessionStarted(val count: Int) : AppEvent()
}

/** The one app-wide bus that HomeActivityViewModel listens to and others post to. */
interface AppEventBus {
    val events: SharedFlow<AppEvent>
    fun post(event: AppEvent)
}

@Singleton
class AppEventBusImpl @Inject constructor() : AppEventBus {
    // Posting never waits: an event goes to whoever listens then.
    private val flow = MutableSharedFlow<AppEvent>(extraBufferCapacity = 16)
    override val events: SharedFlow<AppEvent> = flow.asSharedFlow()
    override fun post(event: AppEvent) {
        flow.tryEmit(event)
    }
}

/** Publishes to the app's bus for a part that only tells, such as the lifecycle tracker. */
class AppEventSource(private val bus: AppEventBus) {
    fun publish(event: AppEvent) = bus.post(event)
}
