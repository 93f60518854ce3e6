package cc.evderen.downloader

/**
 * Bundles the API services, mapper and settings used for data access.
 */
class DataRepository(
    val apiServices: ApiServices,
    val mapper: Mapper,
    val settings: Settings
)
