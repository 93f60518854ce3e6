package cc.evderen.downloader

import kotlinx.coroutines.channels.SendChannel

/** Sends the one-shot signal of a Unit channel (a view model's "done" event). */
suspend fun SendChannel<Unit>.send() = send(Unit)
