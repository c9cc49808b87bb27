/*
 * Exposes the consent texts, links and contact address as read-only strings.
 */
package consent

interface ConsentReader {
    val privacyUrl: String
    val termsUrl: String
    val partnersUrl: String
    val settingsUrl: String
    val contactEmail: String
    val title: String
    val message: String
}
