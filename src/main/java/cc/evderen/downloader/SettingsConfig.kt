package cc.evderen.downloader

/** Ad links and how long a closed ad stays hidden; the ad module's configuration. */
class SettingsConfig(
    val providerType: NetworkProvider.Links = NetworkProvider.Links(),
    val providerOptions: NetworkProvider.Durations = NetworkProvider.Durations(),
    val sessionCacheEnabled: Boolean = false,
)
