/*
 * Holds one process-wide CoroutineExceptionHandler, built once in the static initializer, that
 * silently discards exceptions; getHANDLER returns that instance.
 */
package com.synerel.sdk.base.utils;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public final class CoroutineExceptionHandlerKt {
    @NotNull
    private static final CoroutineExceptionHandler HANDLER;

    @NotNull
    public static final CoroutineExceptionHandler getHANDLER() {
        return HANDLER;
    }

    static {
        // Keyed by CoroutineExceptionHandler.Key, so it fills a context's exception-handler slot.
        HANDLER = (CoroutineExceptionHandler)(new SilentCoroutineExceptionHandler((CoroutineContext.Key)CoroutineExceptionHandler.Key));
    }

}
