package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * createInitialState runs while this base class is still being constructed, so subclass properties
 * are not yet initialised and must not be read from it.
 */
abstract class BaseViewModel<STATE : UiState, EVENT : UiEvent> : ViewModel() {

    private val initialStateLazy = lazy { createInitialState() }
    private val initialState get() = initialStateLazy.value

    abstract fun createInitialState(): STATE

    /**
     * Reading initialState here forces the lazy value, so the initial state is built exactly once,
     * during construction.
     */
    private val _state: MutableStateFlow<STATE> = MutableStateFlow(initialState)

    val stateFlow: StateFlow<STATE> = _state.asStateFlow()

    /**
     * The state as it is now; screens collect stateFlow.
     */
    val state: STATE get() = stateFlow.value
    val currentState get() = state

    /**
     * No replay or buffer: an event emitted while no collector is subscribed is dropped, and emit
     * suspends until the collector takes it.
     */
    private val _eventChannel = MutableSharedFlow<EVENT>()
    private val eventFlow get() = _eventChannel

    abstract fun handleEvent(event: EVENT)

    /**
     * SupervisorJob keeps one failing child from cancelling the others; the scope is created only
     * on first access.
     */
    private val scopeLazy = lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    protected val scope get() = scopeLazy.value

    override fun onCleared() {
        if (scopeLazy.isInitialized()) scopeLazy.value.cancel()
        super.onCleared()
    }

    /**
     * Subscribing in init starts the collector as early as possible, so that sendEvent is not
     * emitted with no collector.
     */
    init {
        subscribeToEvents()
    }

    private fun subscribeToEvents() {
        viewModelScope.launch {
            eventFlow.collect(::handleEvent)
        }
    }

    fun sendEvent(event: EVENT) {
        viewModelScope.launch { _eventChannel.emit(event) }
    }

    /**
     * updateAndGet may run the lambda more than once if the state changes concurrently, so the
     * lambda must have no side effects. The lambda sees the state both as receiver and as
     * argument.
     */
    protected open fun updateState(update: STATE.(STATE) -> STATE): STATE = _state.updateAndGet { it.update(it) }

    protected fun setState(update: STATE.(STATE) -> STATE): STATE = updateState(update)
}
