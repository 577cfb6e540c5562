/*
 * Runs blocks on the IO dispatcher and hands back a Deferred, then awaits that Deferred on the
 * Main dispatcher and reports the outcome through callbacks. Each call builds its own new
 * CoroutineScope, so no task is tied to a lifecycle. Only the returned Deferred or Job can cancel
 * it.
 */
package com.synerel.sdk.base.utils

import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

// The shared handler that discards coroutine exceptions (CoroutineExceptionHandlerKt).
private val HANDLER = CoroutineExceptionHandlerKt.getHANDLER()

/**
 * Async tasks
 */
object TaskRunner {

    // The block's exception is held in the Deferred and is thrown again by await.
    fun runAsync(block: Runnable): Deferred<Unit> = CoroutineScope(Dispatchers.IO).async(HANDLER) {
        block.run()
    }

    fun <T> runAsync(block: Callable<T>): Deferred<T> = CoroutineScope(Dispatchers.IO).async(HANDLER) {
        block.call()
    }

    // The block runs with the async coroutine's scope as its receiver.
    fun <T> runAsync(block: suspend CoroutineScope.() -> T): Deferred<T> = CoroutineScope(Dispatchers.IO).async(HANDLER, block = block)

    fun <T> awaitAndNotify(
            deferred: Deferred<T>,
            onSuccess: (T) -> Unit,
            onError: ((Throwable) -> Unit)? = null,
            onComplete: (() -> Unit)? = null
    ): Job = CoroutineScope(Dispatchers.Main).launch(HANDLER) {
        // onSuccess sits inside the try, so an exception thrown by onSuccess also reaches onError.
        try {
            onSuccess(deferred.await())
        } catch (e: Throwable) {
            e.printStackTrace()
            onError?.invoke(e)
        } finally {
            // Runs after either success or failure.
            onComplete?.invoke()
        }
    }

}
