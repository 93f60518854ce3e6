package cc.evderen.cinemana.player

import androidx.appcompat.app.AppCompatActivity

/**
 * The player screen, started with a VideoModel under "VideoModelArg". Its view model, binding,
 * player view and remote keys come in with the rest of the player area (build/left-out-player.md).
 */
class VideoPlayerActivity : AppCompatActivity()
