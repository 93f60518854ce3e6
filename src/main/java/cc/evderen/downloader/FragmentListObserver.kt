/*
 * Routes a FragmentModel list into the owner's result LiveData, flagging an empty list as an empty
 * result.
 */
package cc.evderen.downloader

class FragmentListObserver(
    val owner: AdvancedSearchFilterViewModel
) : (List<FragmentModel>?) -> Unit {
    override fun invoke(list: List<FragmentModel>?) {
        // A null list fails this check, so it goes to postSuccess rather than postEmpty.
        if (list?.isEmpty() == true) {
            this.owner.isEmptyResult = true
            this.owner.resultLiveData.postEmpty()
        } else {
            this.owner.resultLiveData.postSuccess(list)
        }
    }
}
