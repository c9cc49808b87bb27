/*
 * Bundle size label helpers; because the size is always -1, formatBytes always turns the label
 * into "0".
 */
package app.ext

import android.os.Bundle

fun Bundle.getUnknownSize() = -1
fun Bundle.getSizeLabel() = getUnknownSize().formatBytes()
