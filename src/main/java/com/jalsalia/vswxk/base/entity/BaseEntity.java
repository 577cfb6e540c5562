/*
 * Serializable plain data holder exposing three public string fields and no behaviour.
 */
package com.jalsalia.vswxk.base.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    public String originid = "";

    public String adcode;

    public String entryId;
}
