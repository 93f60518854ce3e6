/*
 * Plain holder that keeps one ApiServicesHolderSource reference for callers to read.
 */
package cc.evderen.downloader

import cc.evderen.downloader.ApiServices as ApiServicesHolderSource

class ApiServicesHolder(val apiServices: ApiServicesHolderSource)
