/*
 * Empty Serializable base type that subclasses extend to inherit Java serialization support.
 */
package com.synerel.common.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
