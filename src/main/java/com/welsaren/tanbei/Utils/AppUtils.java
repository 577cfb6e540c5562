/*
 * Converts server result lists into typed row models for list adapters, and adds small clipboard
 * and string helpers. The goods converters put either two products per row (left and right) or one
 * product per row. Orders and team users become one row each. Header and title rows carry a fixed
 * marker string as their data. Each converter returns a new list, empty when the input is null or
 * empty, so callers can append the result without a null check.
 */
package com.welsaren.tanbei.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.home.model.GoodsItemModel;
import com.welsaren.tanbei.home.model.GoodsListItem;
import com.welsaren.tanbei.home.model.GoodsModel;
import com.welsaren.tanbei.home.model.GoodsResult;
import com.welsaren.tanbei.home.model.OrderItemModel;
import com.welsaren.tanbei.home.model.OrderModel;
import com.welsaren.tanbei.home.model.TeamItemModel;
import com.welsaren.tanbei.home.model.TeamModel;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Same pairing as the three-argument form, with no title row.
     */
    public static List<GoodsItemModel> conver2GoodItem(GoodsResult goodsResult) {
        return conver2GoodItem(goodsResult, false, false);
    }

    /**
     * A title row is added only when showTitle and isNoMendian are both true, and it goes before
     * the goods rows. For example, 5 goods with both flags set give a title row followed by rows
     * (0,1), (2,3) and (4,none).
     */
    public static List<GoodsItemModel> conver2GoodItem(GoodsResult goodsResult, boolean showTitle, boolean isNoMendian) {
        List<GoodsItemModel> models = new ArrayList<>();
        if (goodsResult != null && goodsResult.goods != null && goodsResult.goods.size() > 0) {
            if (showTitle) {
                if (isNoMendian) {
                    addNewTitleItem(models);
                }
            }

            // The step of 2 makes each row hold the goods at i and i+1.
            for (int i = 0; i < goodsResult.goods.size(); i = i + 2) {
                GoodsItemModel itemModel = new GoodsItemModel();
                GoodsListItem data = new GoodsListItem();
                itemModel.setType(GoodsItemModel.ITEM_TYPE_GOODS);
                if (i < goodsResult.goods.size()) {
                    data.leftGoods = goodsResult.goods.get(i);
                }
                // With an odd count, the last row has no rightGoods.
                if (i + 1 < goodsResult.goods.size()) {
                    data.rightGoods = goodsResult.goods.get(i + 1);
                }
                itemModel.setData(data);

                models.add(itemModel);
            }
        }
        return models;
    }

    /**
     * Same two-per-row pairing over a plain list, with no title option.
     */
    public static List<GoodsItemModel> conver2GoodItem(ArrayList<GoodsModel> goodsList) {
        List<GoodsItemModel> models = new ArrayList<>();
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i = i + 2) {
                GoodsItemModel itemModel = new GoodsItemModel();
                GoodsListItem data = new GoodsListItem();
                itemModel.setType(GoodsItemModel.ITEM_TYPE_GOODS);
                if (i < goodsList.size()) {
                    data.leftGoods = goodsList.get(i);
                }
                if (i + 1 < goodsList.size()) {
                    data.rightGoods = goodsList.get(i + 1);
                }
                itemModel.setData(data);

                models.add(itemModel);
            }
        }
        return models;
    }

    /**
     * Produces one ORDER row per order, in input order.
     */
    public static List<OrderItemModel> conver2OrderItem(ArrayList<OrderModel.Order> orderList) {
        List<OrderItemModel> models = new ArrayList<>();
        if (orderList != null && orderList != null && orderList.size() > 0) {
            for (OrderModel.Order order : orderList) {
                OrderItemModel itemModel = new OrderItemModel();
                itemModel.setType(OrderItemModel.ITEM_TYPE_ORDER);
                itemModel.setData(order);
                models.add(itemModel);
            }
        }
        return models;
    }

    /**
     * Produces one row per team user, in input order.
     */
    public static List<TeamItemModel> conver2TeamItem(ArrayList<TeamModel.User> userArrayList) {
        List<TeamItemModel> models = new ArrayList<>();
        if (userArrayList != null && userArrayList != null && userArrayList.size() > 0) {
            for (TeamModel.User order : userArrayList) {
                TeamItemModel itemModel = new TeamItemModel();
                itemModel.setType(TeamItemModel.ITEM_TYPE_ITEM);
                itemModel.setData(order);
                models.add(itemModel);
            }
        }
        return models;
    }

    /**
     * Here the data is the GoodsModel itself, not a GoodsListItem, even though the type is still
     * ITEM_TYPE_GOODS, so the consuming adapter must expect this shape.
     */
    public static List<GoodsItemModel> conver2SingleGoodItem(GoodsResult goodsResult) {
        List<GoodsItemModel> models = new ArrayList<>();
        if (goodsResult != null && goodsResult.goods != null && goodsResult.goods.size() > 0) {

            for (GoodsModel model : goodsResult.goods) {
                GoodsItemModel itemModel = new GoodsItemModel();
                itemModel.setType(GoodsItemModel.ITEM_TYPE_GOODS);
                itemModel.setData(model);
                models.add(itemModel);
            }
        }
        return models;
    }

    /**
     * Returns the row without adding it to a list; the caller places it.
     */
    public static GoodsItemModel addHeaderItem() {
        GoodsItemModel itemModel = new GoodsItemModel();
        itemModel.setType(GoodsItemModel.ITEM_TYPE_ITEM_HEADER);
        itemModel.setData("zr");
        return itemModel;
    }

    private static void addNewTitleItem(List<GoodsItemModel> models) {
        GoodsItemModel itemModel = new GoodsItemModel();
        itemModel.setType(GoodsItemModel.ITEM_TYPE_ITEM_TITLE_NEW);
        itemModel.setData("zr");
        models.add(itemModel);
    }

    /**
     * Joins the coerced text of every clip item with no separator: items "ab" and "cd" give
     * "abcd". Returns "" when there is no primary clip.
     */
    public static String getClipboardContent(Context context){
        String clipText = "";
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            int count = clipData.getItemCount();
            for (int index = 0; index < count; ++index) {
                ClipData.Item clipDataItem = clipData.getItemAt(index);
                clipText += clipDataItem.coerceToText(context);
            }
        }
        return clipText;
    }

    /**
     * Returns null for null input or when toString throws.
     */
    public static String getParamStr(Object param){
        try {
            if(param != null) {
                return param.toString();
            }
        }catch (Exception e){
        }
        return null;
    }

    /**
     * The coupon counts as empty when the price is blank, cannot be parsed, or is not above zero:
     * "0.00" and "abc" give true, "5" gives false.
     */
    public static boolean isCouponEmpty(String price){
        if(!TextUtils.isEmpty(price)) {
            Double priced = 0.00;
            try {
                priced = Double.valueOf(Double.parseDouble(price) );
                if(priced > 0){
                    return false;
                }
            }catch (Exception e){
                return true;
            }
        }
        return true;
    }


    public static String formatContent(String content) {
        if(!TextUtils.isEmpty(content)) {
        }
        return null;
    }


    /**
     * Replaces the current primary clip with plain text labelled "text". The toast appears only
     * when tips is non-empty.
     */
    public static void copy2Clipboard(Context context, String content, String tips) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", content);
        clipboard.setPrimaryClip(clipData);

        if(!TextUtils.isEmpty(tips)) {
            ToastUtils.showToast(tips);
        }
    }

}
