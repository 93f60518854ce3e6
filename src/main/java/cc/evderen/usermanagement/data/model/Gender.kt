/*
 * Gender choices for account updates; the HTTP interface takes an Int instead.
 */
package cc.evderen.usermanagement.data.model

enum class Gender {
    MALE,
    FEMALE,
}
