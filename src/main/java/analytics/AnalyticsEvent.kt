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
    drag_and_drop_main_screen,
}
