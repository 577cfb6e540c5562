/*
 * Shows a list of coupon cards in a RecyclerView. Callers replace or extend the list with setData
 * or appendData, each of which redraws the whole list. Each entry wraps a model object and a type
 * code, and only entries of COUPON_NORMAL_TYPE that hold a ListItemWxkCouponModel are filled in.
 * The model's showType chooses the card's look by switching the price sign, price text size and
 * height, discount text and corner icon, and the tips view opens a dialog with the model's reason
 * text.
 */
package com.jalsalia.vswxk.main.ui.adapt;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.ui.widget.dialog.CommonNormalDialog;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.main.model.entity.ListWxkCouponRspModel;

import java.util.ArrayList;
import java.util.List;

public class NewShareCouponAdapter extends RecyclerView.Adapter<NewShareCouponAdapter.ShareCouponViewHolder> {

    /**
     * The list object stays the same across setData and appendData, so the one returned by
     * getDataList reflects later changes.
     */
    private List<CouponData> dataList = new ArrayList<>();
    /**
     * Type code an entry must carry in couponType to be bound; entries with other codes still get
     * a view holder but are not filled.
     */
    public static final int COUPON_NORMAL_TYPE = 111;
    public NewShareCouponAdapter() {
        super();
    }

    /**
     * Replaces the contents by copying the given entries in; the argument must not be null, since
     * addAll rejects null, and later changes to the caller's list are not seen here.
     */
    public void setData(List<CouponData> dataList) {
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Adds the entries after the current ones but still notifies a full data change, so every
     * visible card rebinds.
     */
    public void appendData(List<CouponData> dataList) {
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }


    public List<CouponData> getDataList(){
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's couponType is passed straight through as the view type; onCreateViewHolder
        // ignores it and inflates the same layout for any type.
        return dataList.get(position).couponType;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareCouponViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == COUPON_NORMAL_TYPE) {
            // couponModel is typed Object, so the instanceof check keeps a model of another type
            // from being cast; such an entry is skipped.
            Object tag = dataList.get(position).couponModel;
            if (tag instanceof ListWxkCouponRspModel.ListItemWxkCouponModel) {
                refreshCouponItemView(holder, (ListWxkCouponRspModel.ListItemWxkCouponModel) tag);
            }
        }
    }

    private void refreshCouponItemView(ShareCouponViewHolder viewHolder, ListWxkCouponRspModel.ListItemWxkCouponModel model) {
        // Does nothing when either argument is null.
        if (viewHolder != null && model != null) {
            ImageLoader.with(model.logoPicUrl).into(viewHolder.couponLogoImg);
            // Holders are recycled, so these defaults (price sign shown, corner icon hidden, 26dip
            // price text in a 32dip-high view) are reset on every bind before a showType case
            // changes them.
            viewHolder.priceSign.setVisibility(View.VISIBLE);
            viewHolder.couponIconView.setVisibility(View.GONE);
            viewHolder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,26);
            viewHolder.priceTextView.getLayoutParams().height = DeviceUtil.dip2px(32);
            // Types 3 and 4 hide the price sign and shrink the price to 20dip in a 28dip view; for
            // type 4 with couponNum 3 the discount line reads "共3张"; any other value falls back to
            // the same amount and condition text as type 1.
            switch (model.showType) {
                case 1:
                    //显示形式：￥xx 满x减x @满减券
                    viewHolder.priceTextView.setText(model.amount);
                    viewHolder.activityDiscount.setText(model.useCondition);
                    break;
                case 2:
                    //显示形式：￥xx 无门槛 @无门槛满减券
                    viewHolder.priceTextView.setText(model.amount);
                    viewHolder.activityDiscount.setText("");
                    viewHolder.couponIconView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    //显示形式：免邮券 @优惠券
                    viewHolder.priceSign.setVisibility(View.GONE);
                    viewHolder.priceTextView.getLayoutParams().height = DeviceUtil.dip2px(28);
                    viewHolder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                    viewHolder.priceTextView.setText("免邮券");
                    viewHolder.activityDiscount.setText("");
                    break;
                case 4:
                    //显示形式：免邮券 共x张 @多重优惠券
                    viewHolder.priceSign.setVisibility(View.GONE);
                    viewHolder.priceTextView.getLayoutParams().height = DeviceUtil.dip2px(28);
                    viewHolder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                    viewHolder.priceTextView.setText("免邮券");
                    viewHolder.activityDiscount.setText(StringBuilderUtil.startBuilder("共").append(model.couponNum).append("张").toString());
                    viewHolder.couponIconView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    //显示形式：￥xx+免邮券 @优惠券
                    viewHolder.priceTextView.setText(model.amount);
                    viewHolder.activityDiscount.setText("+免邮券");
                    viewHolder.couponIconView.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.priceTextView.setText(model.amount);
                    viewHolder.activityDiscount.setText(model.useCondition);
            }
            viewHolder.descriptionTextView.setText(model.name);
            // The dialog reads the model's proReason at click time, so it shows the text of the
            // model last bound to this holder.
            viewHolder.tipsView.setOnClickListener(v -> {
                new CommonNormalDialog(v.getContext(), "", model.proReason, "知道了", null).show();
            });
            viewHolder.recommendTextView.setText(model.shareLimitDesc);
            viewHolder.tipsView.setTag(model);
            // The tag label is shown only when exclusiveLogo is non-empty and hidden otherwise, so
            // a recycled card does not keep an earlier label.
            if (!TextUtils.isEmpty(model.exclusiveLogo)) {
                viewHolder.couponTagTx.setText(model.exclusiveLogo);
                viewHolder.couponTagTx.setVisibility(View.VISIBLE);
            } else {
                viewHolder.couponTagTx.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ShareCouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_share_coupon_item_layout, null);
        return new ShareCouponViewHolder(contentView);
    }

    /**
     * Looks up each child view once at creation so binding only sets content.
     */
    public static class ShareCouponViewHolder extends RecyclerView.ViewHolder {
        private final VipImageView couponLogoImg;
        private final TextView priceSign;
        private final TextView priceTextView;
        private final TextView activityDiscount;
        private final TextView descriptionTextView;
        //推荐文案
        private final TextView recommendTextView;
        private final View tipsView;
        private final View couponIconView;
        private final TextView couponTagTx;

        public ShareCouponViewHolder(@NonNull View itemView) {
            super(itemView);
            couponTagTx = itemView.findViewById(R.id.coupon_tag_tx);
            couponLogoImg = itemView.findViewById(R.id.coupon_logo_img);
            priceSign = itemView.findViewById(R.id.price_sign);
            priceTextView = itemView.findViewById(R.id.price_txtview);
            activityDiscount = itemView.findViewById(R.id.activity_discount);
            descriptionTextView = itemView.findViewById(R.id.descript_txtview);
            recommendTextView = itemView.findViewById(R.id.recommend_txtview);
            tipsView = itemView.findViewById(R.id.tips_view);
            couponIconView = itemView.findViewById(R.id.coupon_icon_view);
        }
    }

    /**
     * One list entry: couponType picks how it is bound and couponModel carries the data, which
     * must be a ListItemWxkCouponModel for COUPON_NORMAL_TYPE.
     */
    public static class CouponData {
        public Object couponModel;
        public int couponType;
    }
}
