/*
 * Bound reference that calls onSeeMoreFranchisesClicked on its receiver; the cast fails unless the
 * receiver is a FranchisesViewModel.
 */
package cc.evderen.downloader

class SeeMoreFranchisesReference(receiver: Any?) : BoundFunctionReference(
  0, receiver, FranchisesViewModel::class.java,
  "onSeeMoreFranchisesClicked", "onSeeMoreFranchisesClicked()V", 0
), () -> Unit {
  override fun invoke() {
    (receiver as FranchisesViewModel).onSeeMoreFranchisesClicked()
  }
}
