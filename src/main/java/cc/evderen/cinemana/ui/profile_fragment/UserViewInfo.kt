/*
 * Holds a user's first and last names and two picture strings.
 */
package cc.evderen.cinemana.ui.profile_fragment

data class UserViewInfo(
    val firstName: String,
    val lastName: String,
    val smallPicture: String,
    val largePicture: String
)
