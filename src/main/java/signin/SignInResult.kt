package signin

/**
 * How a sign-in flow ended.
 */
sealed class SignInResult {
    object Success : SignInResult()
    data class Failure(val error: Throwable?) : SignInResult()
}
