/*
 * Plain holder that keeps one ApiServicesHolderSource reference for callers to read.
 */
package cc.evderen.downloader

class ApiServicesHolder(val apiServices: ApiServices)
