/*
 * Holds a key together with a composable that wraps given content in a transition.
 */
package animation

import androidx.compose.runtime.Composable

private data class FadeInFadeOutAnimationItem<KEY>(
    val key: KEY,
    val transition: @Composable (content: @Composable () -> Unit) -> Unit,
)
