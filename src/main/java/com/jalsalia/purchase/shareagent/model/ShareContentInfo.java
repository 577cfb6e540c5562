/*
 * Plain holder for one share's text, image URL, type, style and panel codes, video flag and
 * material.
 */
package com.jalsalia.purchase.shareagent.model;

/**
 * 分享的内容信息
 */

public class ShareContentInfo {
    public String text;
    public String imageUrl;
    public int shareType;
    public int shareStyle;
    public boolean isVideo;
    public int sharePanel;
    public AdpCommonShareModel.AdpCommonShareMaterialModel materialInfo;
}
