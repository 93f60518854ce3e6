package cc.evderen.downloader

/**
 * Where playback stood when the player reported an event (the end of the video): position and
 * duration in milliseconds.
 */
class PlaybackEvent(val position: Long, val duration: Long)
