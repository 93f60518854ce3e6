package cc.evderen.downloader

/** Marker of the helper holders (Dimens). */
interface UtilityContract
