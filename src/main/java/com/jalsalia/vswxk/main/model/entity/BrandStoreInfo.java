/*
 * Brand store descriptor with serial, logo, name, H5 address and description, all kept as raw
 * strings.
 */
package com.jalsalia.vswxk.main.model.entity;

import com.jalsalia.vswxk.base.entity.BaseEntity;

/**
 * 品牌信息
 *
 */
public class BrandStoreInfo extends BaseEntity {
    public String brandStoreSn;
    public String brandLogoFull;
    public String brandStoreName;
    public String brandStoreH5Url;
    public String brandStoreDesc;
}
