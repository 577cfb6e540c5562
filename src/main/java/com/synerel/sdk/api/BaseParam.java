package com.synerel.sdk.api;

import java.io.Serializable;

/**
 * Base of the share code's request parameter objects; fields are public and set directly.
 */
public class BaseParam implements Serializable {

    /**
     * The partner user code.
     */
    public String ucode;
}
