/*
 * An ItemStore that holds DownloadTask items and adds no behaviour of its own.
 */
package cc.evderen.downloader

class DownloadTaskList :
    ItemStore<DownloadTask>() {

}
