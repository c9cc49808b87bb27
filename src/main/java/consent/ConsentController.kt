package consent

/**
 * Reads the consent strings and allows updating the ConsentState.
 */
interface ConsentController : ConsentReader {
    /**
     * The only write path, because every ConsentReader member is a read-only val.
     */
    fun setState(state: ConsentState)
}
