package com.welsaren.tanbei.common.base.log;

/**
 * The name older callers use for TraceLog.
 */
public class MyLog extends TraceLog {
}
