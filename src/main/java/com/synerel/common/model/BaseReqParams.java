/*
 * Serializable holder for two public request fields, PID and statParam, shared by request types.
 */
package com.synerel.common.model;

import java.io.Serializable;

public class BaseReqParams implements Serializable {

    /**
     * 合作商ID
     */
    public String PID;
    /**
     * 统计的唯一ID
     */
    public String statParam;

}
