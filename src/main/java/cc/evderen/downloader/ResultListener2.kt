/*
 * Callback that receives one ResultModel per onResult call.
 */
package cc.evderen.downloader

interface ResultListener2{
    fun onResult(resultModel: ResultModel)
}
