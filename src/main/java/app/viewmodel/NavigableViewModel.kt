/*
 * Combines NoAdsBilling and EventSource with a navigator property typed as ConsentController.
 */
package app.viewmodel

import billing2.NoAdsBilling
import consent.ConsentController
import events.EventSource

interface NavigableViewModel : NoAdsBilling,
  EventSource {
  val navigator: ConsentController
}
