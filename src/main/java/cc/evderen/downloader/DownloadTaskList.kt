/*
 * An ItemStore that holds DownloadTask items and adds no behaviour of its own.
 */
package cc.evderen.downloader

import com.liulishuo.filedownloader.DownloadTask

class DownloadTaskList :
    ItemStore<DownloadTask>() {

}
