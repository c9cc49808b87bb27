/*
 * Helpers for opening links and colouring menu titles. openUrl fires an ACTION_VIEW intent for the
 * string. If no activity handles it, openPlayStore treats the string as an app id and tries a
 * market: link, then a web store link. setColoredTitle wraps a menu title in an HTML font tag and
 * parses it through fromHtmlCompat.
 */
package app.resources

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import app.peltebex.PremiumHelperUtils
import logging.Logger

/* Open a url*/
fun openUrl(activity: FragmentActivity?, string: String) {
  try {
    val webpage = Uri.parse(string)
    val intent = Intent(Intent.ACTION_VIEW, webpage)
    // showSupportPrompt runs before each launch attempt, both here and in openPlayStore.
    PremiumHelperUtils.showSupportPrompt()
    activity?.startActivity(intent)
  } catch (activityNotFoundException: ActivityNotFoundException) {
    activity?.let { openPlayStore(it, string) }
  } catch (e: Exception) {
    Logger.logError(e)
  }
}

/* Opens the play store page of the given app id*/
private fun openPlayStore(context: Context, appId: String?) {
  // A null or empty id makes this function do nothing.
  if (!appId.isNullOrEmpty()) {
    try {
      PremiumHelperUtils.showSupportPrompt()
      context.startActivity(
          Intent(
              Intent.ACTION_VIEW,
              Uri.parse("market://details?id=$appId")
          )
      )
    } catch (e: ActivityNotFoundException) {
      PremiumHelperUtils.showSupportPrompt()
      context.startActivity(
          Intent(
              Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?id=$appId")
          )
      )
    }
  }
}
private fun String.fromHtmlCompat(): Spanned {
  val spanned: Spanned
  // The two-argument fromHtml exists from API 24; older releases use the deprecated one-argument
  // form.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
  } else {
    @Suppress("DEPRECATION")
    spanned = Html.fromHtml(this)
  }
  return spanned
}
fun MenuItem.setColoredTitle(@ColorInt color: Int) {
  @Suppress("DEPRECATION")
  val styledTitle =
    "<font color='#${Integer.toHexString(color).uppercase().substring(2)}'>${this.title}</font>"
  this.title = styledTitle.fromHtmlCompat()
}
