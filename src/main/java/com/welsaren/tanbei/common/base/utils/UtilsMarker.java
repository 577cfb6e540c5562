/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.welsaren.tanbei.common.base.utils;

class UtilsMarker {
}
