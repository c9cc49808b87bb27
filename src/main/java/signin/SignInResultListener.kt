package signin

/**
 * Told when a sign-in flow ends.
 */
interface SignInResultListener {
    fun onResult(result: SignInResult)
}
