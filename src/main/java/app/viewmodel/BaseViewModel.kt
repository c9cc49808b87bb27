/*
 * Common base for view models that are application-scoped and also carry the NavigableViewModel
 * contract.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class BaseViewModel(application: Application) :
AndroidViewModel(application),
NavigableViewModel
