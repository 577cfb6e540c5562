/*
 * Wraps list elements, in order, into WrapItemData entries that all share one item type.
 */
package com.jalsalia.vswxk.productitem.manager;

import com.jalsalia.vswxk.productitem.model.WrapItemData;

import java.util.ArrayList;
import java.util.List;

public class WrapItemDataUtils {

    /**
     * A null list returns null and an empty list returns an empty list. Null elements are wrapped
     * too, and each wrapper's position stays -1.
     */
    public static<T> ArrayList<WrapItemData> wrapProductItems(int itemType,List<T> dataList){
        if(dataList==null){
            return null;
        }
        ArrayList<WrapItemData> wrapItemDatas=new ArrayList<>();
        for(T data:dataList){
            wrapItemDatas.add(new WrapItemData(itemType,data));
        }
        return wrapItemDatas;
    }


}
