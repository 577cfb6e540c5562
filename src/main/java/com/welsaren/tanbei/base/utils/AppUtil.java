/*
 * Converts model lists into typed rows for recycler adapters and holds small helpers for the
 * clipboard, coupon strings and the status bar colour. Goods become rows of type 3, either two
 * goods per row or one per row, with an optional title row of type 4 and a header row of type 2.
 * Orders use type 1, and team, withdrawal and activity lists use TeamItemModel.ITEM_TYPE_ITEM.
 * Every converter returns an empty, non-null list for null or empty input.
 */
package com.welsaren.tanbei.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.tanbei.app.model.GoodsItemModel;
import com.welsaren.tanbei.app.model.GoodsListItem;
import com.welsaren.tanbei.app.model.GoodsModel;
import com.welsaren.tanbei.app.model.GoodsResult;
import com.welsaren.tanbei.app.model.TeamItemModel;
import com.welsaren.tanbei.app.model.TeamModel;
import com.welsaren.tanbei.app.model.response.ActivityResp;
import com.welsaren.tanbei.app.model.response.UserWithdrawalsRecordRep;
import com.welsaren.tanbei.app.model.response.order.OrderRep;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AppUtil {

	public static List<GoodsItemModel> conver2GoodItem(GoodsResult source) {
	    return conver2GoodItem(source, false, false);
    }

	/**
	 * The title row is added only when hasHeader and addTitle are both true and at least one good
	 * exists. The header row itself is never added here; see addHeaderItem.
	 */
	public static List<GoodsItemModel> conver2GoodItem(GoodsResult source, boolean hasHeader, boolean addTitle) {
		List<GoodsItemModel> result = new LinkedList<>();
		if (source != null && source.goods != null && source.goods.size() > 0) {
            if (hasHeader && addTitle) {
                addNewTitleItem(result);
            }
			// Steps by two so each row pairs goods i and i+1. With 5 goods the rows are (0,1),
			// (2,3) and (4, none), giving 3 rows.
			for (int i = 0; i < source.goods.size(); i += 2) {
				GoodsItemModel item = new GoodsItemModel();
				GoodsListItem data = new GoodsListItem(); 
				item.setType(3);
				if((i)<source.goods.size()){
					data.leftGoods = source.goods.get(i);
				}
				// Guards the last row of an odd count, whose rightGoods stays unset.
				if((i+1)<source.goods.size()){
					data.rightGoods = source.goods.get(i + 1);
				}
				item.setData(data);
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Same pairing as the GoodsResult version, but with no title row.
	 */
	public static List<GoodsItemModel> conver2GoodItem(List<GoodsModel> source) {
		List<GoodsItemModel> result = new LinkedList<>();
		if (source != null && source.size() > 0) {
			for (int i = 0; i < source.size(); i += 2) {
				GoodsItemModel item = new GoodsItemModel();
				GoodsListItem data = new GoodsListItem(); 
				item.setType(3);
				if((i)<source.size()){
					data.leftGoods = source.get(i);
				}
				if((i+1)<source.size()){
					data.rightGoods = source.get(i + 1);
				}
				item.setData(data);
				result.add(item);
			}
		}
		return result;
	}
	/**
	 * Each order becomes its own type 1 row, kept in source order.
	 */
	public static List<RecyclerItem<OrderRep>> conver2OrderItem(List<OrderRep> source) {
		List<RecyclerItem<OrderRep>> result = new ArrayList<>();
		if (source != null && !source.isEmpty()) {
			for (OrderRep orderRep:source){

				RecyclerItem<OrderRep> item = new RecyclerItem<>();
				item.setType(1);
				item.setData(orderRep);
				result.add(item);
			}

		}
		return result;
	}
	public static List<TeamItemModel> conver2TeamItem(ArrayList<TeamModel.User> source) {
		List<TeamItemModel> result = new ArrayList<>();
		if (source != null && !source.isEmpty()) {
			for (TeamModel.User user:source){

				TeamItemModel item = new TeamItemModel();
				item.setType(TeamItemModel.ITEM_TYPE_ITEM);
				item.setData(user);
				result.add(item);
			}

		}
		return result;
	}
	public static List<RecyclerItem<UserWithdrawalsRecordRep>> conver2Item(List<UserWithdrawalsRecordRep> source) {
		List<RecyclerItem<UserWithdrawalsRecordRep>> result = new LinkedList<>();
		if (source != null && !source.isEmpty()) {
			for (UserWithdrawalsRecordRep user:source){

				RecyclerItem<UserWithdrawalsRecordRep> item = new RecyclerItem<>();
				// Reuses the team item type constant for withdrawal records.
				item.setType(TeamItemModel.ITEM_TYPE_ITEM);
				item.setData(user);
				result.add(item);
			}

		}
		return result;
	}

	/**
	 * One good per row, unlike the paired converters, with the same row type 3.
	 */
	public static List<GoodsItemModel> conver2SingleGoodItem(GoodsResult source) {
		List<GoodsItemModel> result = new LinkedList<>();
		if (source != null && source.goods != null && !source.goods.isEmpty()) {
			for (GoodsModel model:source.goods){

				GoodsItemModel item = new GoodsItemModel();
				item.setType(3);
				item.setData(model);
				result.add(item);
			}

		}
		return result;
	}

	/**
	 * Builds the type 2 header row without adding it; callers place it in their own list.
	 */
	public static GoodsItemModel addHeaderItem() {
		GoodsItemModel item = new GoodsItemModel();
		item.setType(2);
		item.setData("zr");
		return item;
	}

	private static void addNewTitleItem(List<GoodsItemModel> ret) {
		GoodsItemModel item = new GoodsItemModel();
		item.setType(4);
		item.setData("zr");
		ret.add(item);
	}
	
	/**
	 * Returns the empty string when there is no primary clip or its first item carries no text.
	 */
	public static String getClipboardContent(Context context){
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		String result ="";
		if(cm.hasPrimaryClip()){
			ClipData clipData = cm.getPrimaryClip();
			ClipData.Item item = clipData.getItemAt(0);
			CharSequence seq = item.getText();
			if(seq!=null)
			    result = seq.toString();
		}
		return result;
	}
	/**
	 * Returns null for a null argument or when toString throws.
	 */
	public static String getParamStr(Object p){
		if(p!=null){
			try {
				String s = p.toString();
				return s;
			}catch (Exception e){
				return null;
			}
		}
		return null;
	}
	/**
	 * Returns true unless the string parses as a number above zero. For example "5.5" gives false,
	 * while "0", "-1", "abc", an empty string or null give true.
	 */
	public static boolean isCouponEmpty(String coupon){
		if (!TextUtils.isEmpty(coupon)) {
			try {
				Double couponDouble = Double.valueOf(Double.parseDouble(coupon));

				if (couponDouble > 0) {
					return false;

				}

			} catch (Exception e) {

			}

		}
		return true;
	}
	
	public static String formatContent(String content){

		if(!TextUtils.isEmpty(content)){
			
		}
		return null;
	}


	/**
	 * 复制到剪贴板
	 *
	 */
	public static void copy2Clipboard(Context ctx, String content, String toastMsg) {
			// The clip label is fixed as "text", and the toast is shown only when toastMsg is
			// non-empty.
			android.content.ClipboardManager cm = (ClipboardManager)
					ctx.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData mClipData = ClipData.newPlainText("text", content);
			cm.setPrimaryClip(mClipData);
		if (!TextUtils.isEmpty(toastMsg)) {
			ToastUtils.showShort(toastMsg);
		}

	}

	/**
	 * 设置状态栏背景色
	 *
	 * @param activity
	 * @param color 颜色资源id
	 */
	public static void setWindowStatusBarColor(Activity activity, int color) {
		try {
			// The status bar colour setter exists from API 21 on, so older devices are left
			// unchanged. The color argument is a resource id resolved through the activity's
			// resources.
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = activity.getWindow();
				// Without this flag the window does not draw the status bar background, so the
				// colour would not show.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

				window.setStatusBarColor(activity.getResources().getColor(color));
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	public static List<RecyclerItem<ActivityResp>> conver2ActivityItem(List<ActivityResp> source) {
		List<RecyclerItem<ActivityResp>> result = new LinkedList<>();
		if (source != null && source != null && source.size() > 0) {
			for (ActivityResp model:source){

				RecyclerItem<ActivityResp> item = new RecyclerItem<>();
				item.setType(TeamItemModel.ITEM_TYPE_ITEM);
				item.setData(model);
				result.add(item);
			}

		}
		return result;
	}

}
