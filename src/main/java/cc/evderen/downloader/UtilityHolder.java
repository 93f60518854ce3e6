/*
 * Final class with no members; it holds no state and defines no behavior.
 */
package cc.evderen.downloader;

public final class UtilityHolder {}
