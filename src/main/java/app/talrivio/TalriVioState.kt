/*
 * Navigation states for the PIN flow; the manager starts at Hidden and hide() returns there.
 */
package app.talrivio

sealed class TalriVioState {
    object Idle : TalriVioState()
    object Unlocked : TalriVioState()
    object Hidden : TalriVioState()
    object Locked : TalriVioState()
    object PinCreationRequired : TalriVioState()
}
