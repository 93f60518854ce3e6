package cc.evderen.downloader

/**
 * Marks a video's actor list as "no staff" (the server sends an actor of type "nostaff" instead
 * of real names).
 */
object ActorType
