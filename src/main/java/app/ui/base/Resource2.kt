/*
 * Models a load result as success, loading or error; companion factories return the sealed base
 * type.
 */
package app.ui.base

/**
 * Holds loaded data, a loading marker or an error message.
 */
sealed class Resource2<T>(val data: T? = null, private val error: String? = null) {
    fun errorMessage(): String? = error

    class Success<T>(data: T) : Resource2<T>(data)
    class Loading<T>() : Resource2<T>()
    /**
     * Only Error sets the message, so errorMessage is non-null exactly for Error.
     */
    class Error<T>(throwable: String) : Resource2<T>(error = throwable)

    companion object {
        fun <T> success(data: T): Resource2<T> = Success(data)
        fun <T> loading(): Resource2<T> = Loading<T>()
        fun <T> error(error: String): Resource2<T> = Error<T>(error)
    }
}
