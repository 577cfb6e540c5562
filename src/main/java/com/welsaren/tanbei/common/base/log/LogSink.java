/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.welsaren.tanbei.common.base.log;

class LogSink {
}
