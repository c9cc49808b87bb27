/*
 * Created only through the nested Builder, as the constructor is private; it stores the activity
 * and a check threshold defaulting to 4.
 */
package app.rateus

import android.content.Context
import android.content.SharedPreferences
import app.consent.ConsentActivity

class RateUsManager private constructor(
  private val coreMainActivity: ConsentActivity,
  private val numberOfChecksBeforeShowingDialog: Int,
) {

  /**
   * Lazy, so the preferences file is opened only on first access.
   */
  private val preferences: SharedPreferences by lazy {
    coreMainActivity.getSharedPreferences(" pl.weldevo.rateus.RateUs", Context.MODE_PRIVATE)
  }

  class Builder(
    private val coreMainActivity: ConsentActivity,
    private val numberOfChecksBeforeShowingDialog: Int = 4
  ) {
    fun build() = RateUsManager(coreMainActivity, numberOfChecksBeforeShowingDialog)
  }
}
