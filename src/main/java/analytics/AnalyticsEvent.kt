package analytics

@Suppress("EnumEntryName")
enum class AnalyticsEvent {
    click_share,
}
