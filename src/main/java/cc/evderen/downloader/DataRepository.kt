/*
 * Bundles an ApiServices, a DtoMappers and an AppSettings supplied at construction.
 */
package cc.evderen.downloader

import cc.evderen.downloader.AppSettings as Settings
import cc.evderen.downloader.DtoMappers as Mapper

class DataRepository(
    val apiServices: ApiServices,
    val mapper: Mapper,
    val settings: Settings
)
