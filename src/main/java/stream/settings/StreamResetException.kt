package stream.settings

import java.io.IOException

/**
 * Exposed as a plain Java field, and the code is also part of the message.
 */
public class StreamResetException(@JvmField public val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
