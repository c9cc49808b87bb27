/*
 * Lists the user actions passed to AnalyticsTracker.track, with lowercase underscore entry names,
 * which is why the naming warning is suppressed.
 */
package analytics

@Suppress("EnumEntryName")
enum class AnalyticsEvent {
    click_share,
    click_get_premium_from_add_lock_background_to_note,
    add_drawing,
    add_recording_from_gallery,
    add_recording_created,
    add_sticker,
    add_emoticon,
    click_get_premium_from_menu,
    click_get_premium_from_automatic_backup,
    drag_and_drop_main_screen,
}
