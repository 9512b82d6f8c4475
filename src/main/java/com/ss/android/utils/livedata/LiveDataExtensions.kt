package com.ss.android.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/** The live data's values as they change: a value equal to the one before is not delivered again. */
fun <T> LiveData<T>.asObservable(): LiveData<T> = Transformations.distinctUntilChanged(this)

/**
 * Observes the live data on the main thread, handing each value to [predicate], until the
 * predicate answers false; then the observer is removed and this returns (also when cancelled).
 */
suspend fun <T> LiveData<T>.observeWhile(predicate: (T) -> Boolean) {
    withContext(ThreadPools.getMainDispatcher()) {
        suspendCancellableCoroutine<Unit> { cont ->
            val observer = object : Observer<T> {
                override fun onChanged(value: T) {
                    if (cont.isActive && !predicate(value)) {
                        removeObserver(this)
                        cont.resume(Unit)
                    }
                }
            }
            observeForever(observer)
            cont.invokeOnCancellation { ThreadPools.getMainDispatcher().dispatch(cont.context, Runnable { removeObserver(observer) }) }
        }
    }
}

/** Observes the live data until [predicate] answers true for a value. */
suspend fun <T> LiveData<T>.observeUntil(predicate: (T) -> Boolean) = observeWhile { !predicate(it) }

object LiveDataUtils {
    /**
     * Observes [liveData] from the main thread, without waiting, until [onChanged] answers true for
     * a value; then the observer is removed.
     */
    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, onChanged: (T) -> Boolean) {
        ThreadPools.getMainDispatcher().dispatch(kotlin.coroutines.EmptyCoroutineContext, Runnable {
            liveData.observeForever(object : Observer<T> {
                override fun onChanged(value: T) {
                    if (onChanged(value)) {
                        liveData.removeObserver(this)
                    }
                }
            })
        })
    }
}
