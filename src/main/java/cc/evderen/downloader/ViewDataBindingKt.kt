/*
 * Feeds Flow values into a ViewDataBinding. StateFlowListenerFactory builds a StateFlowListener
 * and returns its WeakListener for observeFlow. Collection runs in the owner's lifecycleScope only
 * while both an owner and a flow are present. Changing the owner or removing the listener cancels
 * it.
 */
package cc.evderen.downloader

import androidx.databinding.ViewDataBinding
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * Registers [flow] on this binding for the given field id.
 */
fun ViewDataBinding.observeFlow(rowId: Int, flow: Flow<*>): Boolean {
    // F is reset in finally, so it is false again even when the call throws.
    F = true
    return try {
        F(rowId, flow, StateFlowListenerFactory)
    } finally {
        F = false
    }
}

/**
 * An [ObservableReference] that collects a [Flow] while a lifecycle owner is set
 * and notifies the binding of each new value.
 */
class StateFlowListener(
    binding: ViewDataBinding,
    index: Int,
    referenceQueue: ReferenceQueue<ViewDataBinding>
) : ObservableReference {

    val reference: WeakListener<Flow<Any>> =
        WeakListener(binding, index, this, referenceQueue)

    var ownerRef: WeakReference<LifecycleOwner>? = null
    var collectionJob: Job? = null

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // Setting the same owner again keeps the current collection running.
        if (ownerRef?.get() === lifecycleOwner) {
            return
        }
        collectionJob?.cancel()
        // A null owner stops collection and clears the reference until a new owner arrives.
        if (lifecycleOwner == null) {
            ownerRef = null
            return
        }

        ownerRef = WeakReference(lifecycleOwner)
        reference.c?.let {
            startCollection(lifecycleOwner, it)
        }
    }

    override fun addListener(target: Any?) {
        val flow = target as Flow<Any>?
        val OwnerRef = ownerRef?.get()
        // With no live owner nothing starts; setLifecycleOwner starts the collection later.
        if (OwnerRef != null && flow != null) {
            startCollection(OwnerRef, flow)
        }
    }

    override fun removeListener(target: Any?) {
        collectionJob?.cancel()
        collectionJob = null
    }

    fun startCollection(OwnerRef: LifecycleOwner, flow: Flow<Any>) {
        // Cancelling the previous job first keeps at most one collection per listener.
        collectionJob?.cancel()
        collectionJob = OwnerRef.lifecycleScope.c {
            flow.collect {
                // reference.a() may return null, and then the emission is dropped.
                val binding = reference.a()
                binding?.m(reference.b, reference.c, 0)
            }
        }
    }
}

object StateFlowListenerFactory :
    CreateWeakListener {
    override fun a(
        binding: ViewDataBinding,
        localFieldId: Int,
        referenceQueue: ReferenceQueue<ViewDataBinding>
    ): WeakListener<Any> =
        StateFlowListener(binding, localFieldId, referenceQueue).reference as WeakListener<Any>
}
