/*
 * Display spec for one goods tag: image and its size, text style, colours, an optional click
 * target and a layout index.
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;

public class GoodsLabel implements Serializable {
    public long tagId;
    public String tagGoodsType;//商品类型 JX(精选)  PZ(品质活动)  JX03（超级单品）
    public String tagPic;
    public String adCode;
    public String tagNameWxk;
    public String destUrl;                                                   //目标页面地址
    public int destUrlType;                                                 //目标页面类型，商品详情页 1、H5 2、原生页 3
    /**
     * Both are ints, so an aspect ratio can be derived directly; for example, 40 high and 120 wide
     * gives 1:3.
     */
    public int tagPicHeight;                                          //标签高度
    public int tagPicWidth;                                          // 标签宽度
    public String fontColor;
    public String hyaline;                                   //背景透明色
    public String fontSize;                                                                  //字体尺寸
    public String goodsListId;
    public int showStyle;                   //标签展示方式

    //是否可点击 0:是  1:否
    public String canClick;
    public int bold;
    public int _index;//用于排版一列内容和两列内容的标签展示
}
