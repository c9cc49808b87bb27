package pl.weldevo.notepad

import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the vendor SDK stand-in's premium purchase: only the tests can, to try what premium opens. */
@Suppress("UNCHECKED_CAST")
fun setPremium(premium: Boolean) {
    val field = PremiumHelper::class.java.getDeclaredField("purchased").apply { isAccessible = true }
    (field.get(PremiumHelper.getInstance()) as MutableStateFlow<Boolean>).value = premium
}
