/*
 * Serializable record of one preview image and the jump target it leads to; every field is public
 * and starts out null.
 */
package com.jalsalia.vswxk.pgc.model;

import java.io.Serializable;

public class PreviewImgEntity implements Serializable {

    /*
    * 预览图像链接
     */
    public String imageUrl;

    /*
    * 跳转id
     */
    public String targetId;

    /*
    * 跳转类型
     */
    public String targetType;

    /*
    * 跳转链接
     */
    public String detailUrlApp;

    public String adCode;
}
