/*
 * Runs work on the IO dispatcher and reports it on Main through callback interfaces.
 * executeWithCallback feeds TaskRunner.runAsync into awaitAndNotify. A plain OnSuccessTaskCallback
 * gets only results. A TaskCallback also gets onError and onFinally.
 */
package com.synerel.sdk.base.utils

import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object TaskUtils {

    @JvmOverloads
    @JvmStatic
    fun execute(runnable: Runnable, isMain: Boolean = false) {
        // Unlike TaskRunner, this launch gets no exception handler.
        CoroutineScope(if (isMain) Dispatchers.Main else Dispatchers.IO).launch {
            runnable.run()
        }
    }

    /**
     * 执行在IO线程 回调在Main线程
     */
    @JvmStatic
    fun <T> executeWithCallback(callable: Callable<T>, onSuccessTaskCallback: OnSuccessTaskCallback) {
        // The callable's result or exception is kept in the Deferred until awaitAndNotify awaits
        // it on Main.
        val deferred = TaskRunner.runAsync { callable.call() }
        TaskRunner.awaitAndNotify(
            deferred,
            onSuccess = { onSuccessTaskCallback.onSuccess(it) },
            onError = { if (onSuccessTaskCallback is TaskCallback) onSuccessTaskCallback.onError(it) },
            onComplete = { if (onSuccessTaskCallback is TaskCallback) onSuccessTaskCallback.onFinally() }
        )
    }

    /**
     * 带失败的回调
     */
    interface TaskCallback : OnSuccessTaskCallback {
        fun onError(throwable: Throwable)

        fun onFinally()
    }

    /**
     * 带成功的回调
     */
    interface OnSuccessTaskCallback {
        /**
         * The result is typed Any?, so implementers must cast it back to the callable's T.
         */
        fun onSuccess(result: Any?)
    }

    /**
     * 通用的回调类，省去不需要的重写方法，可选择性重写
     */
    abstract class AbsTaskCallback : TaskCallback {
        /**
         * All three callbacks are empty, so subclasses override only what they need.
         */
        override fun onSuccess(result: Any?) {}

        override fun onError(throwable: Throwable) {}

        override fun onFinally() {}
    }
}
