/*
 * Pairs an element with a cancellable continuation. toString shows the class name, a hex address
 * and the element. When a close token arrives, the continuation is given a failure built from that
 * token's close cause.
 */
package cc.evderen.downloader

open class SendElement<E>(
    @JvmField val u: E,
    @JvmField val v: CancellableContinuation<Unit>
) : SessionTask() {
    override fun toString(): String = "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}($u)"
    override fun x(): E = u
    override fun z(op: LockFreeNode.PrepareStep?): Symbol? =
        if (v.e(Unit, null) != null) ContinuationTokens.RESUME else null
    override fun w() {
        v.z(ContinuationTokens.RESUME)
    }
    override fun y(closed: ClosedToken<*>) {
        v.i(Results.createFailure(closed.getCloseCause()))
    }
}
