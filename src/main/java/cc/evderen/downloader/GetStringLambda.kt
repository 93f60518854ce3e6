package cc.evderen.downloader
