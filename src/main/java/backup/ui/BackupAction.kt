/*
 * Defines a closed set of five data-free singleton actions for exhaustive matching.
 */
package backup.ui

sealed class BackupAction {
    object Backup : BackupAction()
    object Restore : BackupAction()
    object SignIn : BackupAction()
    object Logout : BackupAction()
    object DeleteData : BackupAction()

}
