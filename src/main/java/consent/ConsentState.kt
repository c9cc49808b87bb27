/*
 * Lists the consent outcomes, including an uninitialized state and an error state.
 */
package consent

enum class ConsentState {
    PERSONALIZED_NON_UE,

    PERSONALIZED_SHOWED,

    NON_PERSONALIZED_SHOWED,

    UNINITIALIZED,

    NON_PERSONALIZED_ERROR
}
