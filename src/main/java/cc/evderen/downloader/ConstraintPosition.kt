/*
 * Names the source of a type constraint; captureFromArguments takes one and getPosition returns
 * one.
 */
package cc.evderen.downloader

enum class ConstraintPosition {
    FOR_SUBTYPING, FOR_INCORPORATION, FROM_EXPRESSION
}
