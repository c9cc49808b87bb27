package errors

/**
 * Turns a failure into the message shown to the user.
 */
interface ErrorMessageMapper {
    fun toMessage(exception: Throwable): String
}
