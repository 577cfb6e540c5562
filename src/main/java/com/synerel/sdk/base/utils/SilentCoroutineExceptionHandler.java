/*
 * A coroutine context element acting as a CoroutineExceptionHandler whose handleException discards
 * every exception without logging.
 */
package com.synerel.sdk.base.utils;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

/**
 * 协程异常处理器
 */
public final class SilentCoroutineExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * The key decides which context slot the element occupies; CoroutineExceptionHandlerKt passes
     * CoroutineExceptionHandler.Key.
     */
    public SilentCoroutineExceptionHandler(CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public void handleException(@NotNull CoroutineContext coroutineContext, @NotNull Throwable throwable) {
        // 忽略所有异常
    }
}
