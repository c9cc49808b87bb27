package common

/**
 * The languages the app offers in its language picker, by language code.
 */
enum class AppLanguage(val code: String) {
    ENGLISH("en"),
    POLISH("pl"),
    GERMAN("de"),
    SPANISH("es"),
    FRENCH("fr"),
    ITALIAN("it"),
    PORTUGUESE("pt"),
    RUSSIAN("ru"),
    UKRAINIAN("uk"),
    TURKISH("tr"),
    ARABIC("ar"),
    PERSIAN("fa");

    companion object {
        fun codes(): Array<String> = values().map { it.code }.toTypedArray()
    }
}
