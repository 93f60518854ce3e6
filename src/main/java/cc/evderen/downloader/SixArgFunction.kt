/*
 * Declares a function type over six parameter types. Only the result type R reaches Function.
 */
package cc.evderen.downloader

interface SixArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, out R>:
    Function<R>
