/*
 * An IOException for a reset stream that carries its HTTP/2 error code.
 */
package stream.settings

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

public class StreamResetException(@JvmField public val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
