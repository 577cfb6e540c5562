/*
 * Pairs an untyped row object with an integer item type. The generic getter casts the object to
 * whatever type the caller expects, and position starts at -1.
 */
package com.jalsalia.vswxk.productitem.model;

import com.jalsalia.vswxk.commons.utils.VSLog;

public class WrapItemData{
    public Object data;
    public int itemType;
    public int position=-1;

    public WrapItemData(int itemType, Object data){
        this.itemType=itemType;
        this.data=data;
    }

    //未检查的泛型转换，类型不匹配时在调用处才会出错
    public <T> T getData(){
        try{
            return (T)data;
        }catch (Exception e){
            VSLog.error(WrapItemData.class,e);
        }
        return null;
    }
}
