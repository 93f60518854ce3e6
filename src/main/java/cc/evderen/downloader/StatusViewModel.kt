package cc.evderen.downloader

class StatusViewModel : BaseViewModel<NavigatorHost>()
