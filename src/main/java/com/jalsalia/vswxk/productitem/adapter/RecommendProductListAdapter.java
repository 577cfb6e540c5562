/*
 * Feeds a RecyclerView with wrapped product items followed by one footer row, and fetches further
 * pages on request. loadMoreData asks the goods-list service for the next page; on a successful
 * reply it posts to the list view to append the items and refresh. A short or empty page switches
 * the footer to a no-more text. The adapter also acts as the IDataSync for its cards, handing out
 * the shared common params and forwarding share and product clicks to an optional IRecommend
 * listener.
 */
package com.jalsalia.vswxk.productitem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.ui.adapter.holder.BaseViewHolder;
import com.jalsalia.vswxk.main.model.GoodsListApiModel;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.main.model.request.GoodsListParams;
import com.jalsalia.vswxk.productitem.adapter.holder.VipProductItemHolder;
import com.jalsalia.vswxk.productitem.interfaces.IDataSync;
import com.jalsalia.vswxk.productitem.manager.WrapItemDataUtils;
import com.jalsalia.vswxk.productitem.model.ProductItemCommonParams;
import com.jalsalia.vswxk.productitem.model.WrapItemData;
import com.jalsalia.vswxk.promotion.manager.ShareInfoManager;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataSync {
    public static final int ITEM_TYPE_PRODUCT = 1;
    /**
     * Offset added to every derived view type, set through setItemCount.
     */
    private int itemCount;
    /**
     * Card style used when deriving view types and creating product holders; 1 is the
     * single-column style.
     */
    private int itemStyle = 2;
    public Context mContext;
    private static final int TYPECOUNT = 10;
    private static final int FOOTER_TYPE = 2;
    public List<WrapItemData> itemDataList = new ArrayList<>();
    /**
     * Page size sent with each request, and also the threshold below which a page counts as the
     * last one.
     */
    private static final int DEFAULT_COUNT = 14;
    /**
     * Last page already loaded; loadMoreData asks for pageNo + 1, so the first request is for page
     * 2.
     */
    private int pageNo = 1;
    private boolean isLoading;
    private boolean isLastPage;
    private String goodsListId;
    /**
     * Offset returned by the server with each page and sent back with the next request.
     */
    private int actualOffset;
    private ProductItemCommonParams commonParams;
    private String entranceInfo;
    /**
     * Used only to post work from the network callbacks onto this view's thread.
     */
    private View mProductListRv;
    private IRecommend iRecommend;

    public RecommendProductListAdapter(Context context, List<WrapItemData> mVipProductList, int listType, ProductItemCommonParams commonParams, String goodsListId, int actualOffset, View productListRv) {
        this.mContext = context;
        this.goodsListId = goodsListId;
        this.actualOffset = actualOffset;
        this.commonParams = commonParams;
        this.mProductListRv = productListRv;
        initExtraData(listType);
        updateAllData(mVipProductList);
    }

    /**
     * 初始化扩展字段
     */
    private void initExtraData(int listType) {
        // A null commonParams is replaced, so getCommonParams never hands out null.
        if (commonParams == null) {
            commonParams = new ProductItemCommonParams();
        }
        commonParams.listType = listType;
    }

    /**
     * 设置或清除样式标识
     *
     * @param value    原有的值
     * @param isNeedSet 是否需要设置样式
     * @return 设置或清除0x20标识后的值
     */
    private static int setStyle(int value, boolean isNeedSet) {
        // Toggles only bit 0x20 and leaves the other bits untouched: 11 becomes 43 when set, and
        // 43 becomes 11 when cleared.
        if (isNeedSet) {
            value = value | 0x20;
        } else {
            value = value & ~0x20;
        }
        return value;
    }

    private static boolean iOneRowONe(int value) {
        return (value & 0x20) != 0x0;
    }

    /**
     * Example with itemStyle 2, itemCount 0 and item type 1: 1 + 10 = 11, plus 0 stays 11, and the
     * 0x20 bit is cleared, giving 11. With itemStyle 1 the bit is set, giving 43.
     * onCreateViewHolder runs the same function, so both calls must see the same itemStyle and
     * itemCount.
     */
    private int getListItemType(int itemType) {
        if (itemStyle == 1 || itemStyle == 2) {
            itemType = itemType + TYPECOUNT;
        }
        return setStyle(itemType + itemCount, 1 == itemStyle);//单列样式时设置0x20标识
    }

    @Override
    public int getItemViewType(int position) {
        // This position matches the extra row counted in getItemCount.
        if (itemDataList != null && position == itemDataList.size()) {
            return FOOTER_TYPE;//最后一个位置为底部加载更多
        }
        return itemDataList != null ? this.getListItemType(itemDataList.get(position).itemType) : -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the product view type and the footer type get holders; any other view type returns
        // null.
        if (viewType == this.getListItemType(ITEM_TYPE_PRODUCT)) {
            return VipProductItemHolder.createProductItemHolder(mContext, parent, this, this.itemStyle, entranceInfo);
        } else if (viewType == FOOTER_TYPE) {//加载底部
            View footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.product_list_footer_layout, parent, false);
            FooterViewHolder footViewHolder = new FooterViewHolder(footerView);
            ViewGroup.LayoutParams lp = footerView.getLayoutParams();
            // Full span applies only under a staggered grid; with other layout managers the params
            // stay as they are.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                //底部占据整行宽度
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return footViewHolder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer's spinner and text change only once isLastPage is true; otherwise the
        // layout's own content stays.
        if (holder instanceof FooterViewHolder) {
            if (isLastPage) {//最后一页时底部显示"没有更多了"
                FooterViewHolder h = (FooterViewHolder) holder;
                h.progressBar.setVisibility(View.GONE);
                h.textView.setText("没有更多了") ;
            }
        } else if (holder instanceof BaseViewHolder) {
            WrapItemData vipProductModel = this.itemDataList.get(position);
            ((BaseViewHolder) holder).onBindViewHolder(position, vipProductModel);
        }
    }

    @Override
    public int getItemCount() {
        return itemDataList != null ? itemDataList.size() + 1 : 0;//多出的一条为底部加载更多
    }

    /**
     * A null list leaves the current items as they are, and any other list replaces them; no
     * refresh is triggered here.
     */
    public void updateAllData(List<WrapItemData> vipProductList) {
        if (vipProductList != null) {
            itemDataList.clear();
            itemDataList.addAll(vipProductList);
        }
    }

    public void addData(List<WrapItemData> vipProductList) {
        if(vipProductList!=null) {
            itemDataList.addAll(vipProductList);
        }
    }

    public void clearData() {
        itemDataList.clear();
    }

    /**
     * Footer row holding the loading spinner and a text view that onBindViewHolder switches to the
     * no-more message.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final TextView textView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            textView = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * loadMoreData does not check isLoading or isLastPage itself, so any gating on these flags
     * happens in the caller.
     */
    public boolean isLoading() {
        return isLoading;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Requests page pageNo + 1 with DEFAULT_COUNT items and the stored actualOffset, and isLoading
     * stays true until a reply arrives. List changes and toasts are posted to the list view so
     * they run on its UI thread.
     */
    public void loadMoreData(Integer commissionDiscountRate) {
        isLoading = true;
        final GoodsListParams goodsListParams = new GoodsListParams();
        goodsListParams.pageNo = String.valueOf(pageNo + 1);
        goodsListParams.pageSize = String.valueOf(DEFAULT_COUNT);
        goodsListParams.actualOffset = String.valueOf(actualOffset);
        goodsListParams.goodsListId = goodsListId;
        goodsListParams.commissionDiscountRate = commissionDiscountRate;
        ShareInfoManager.getGoodsList(goodsListParams, new BaseApiCallback<GoodsListApiModel>(GoodsListApiModel.class) {
            @Override
            public void onFail(int code, Exception e) {
                e.printStackTrace();
                isLoading = false;
                mProductListRv.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort( "加载更多失败，请重试");
                    }
                });

            }

            @Override
            public void onSucc(GoodsListApiModel goodsListApiModel) {
                if (goodsListApiModel.isSuccess()) {
                    // pageNo advances only on a successful reply, so after a failure the next call
                    // asks for the same page again.
                    pageNo = Integer.valueOf(goodsListParams.pageNo);
                    final GoodsListQueryEntity entity = goodsListApiModel.getData();
                    if (entity != null && entity.list != null) {
                        actualOffset = entity.actualOffset;
                        // A page shorter than DEFAULT_COUNT ends paging: with 14 requested, a
                        // reply of 9 items sets isLastPage, while a reply of 14 leaves it false.
                        if (entity.list.size() < DEFAULT_COUNT) {
                            isLastPage = true;
                        }
                        mProductListRv.post(new Runnable() {//在UI线程添加数据并刷新列表
                            @Override
                            public void run() {
                                // Items are wrapped as the product type, so getItemViewType maps
                                // them to product holders.
                                addData(WrapItemDataUtils.wrapProductItems(ITEM_TYPE_PRODUCT, entity.list));
                                notifyDataSetChanged();
                            }
                        });
                    } else {//无数据时标记为最后一页
                        isLastPage = true;
                        mProductListRv.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    // A reply flagged as unsuccessful goes through onFail, which clears isLoading
                    // and shows the retry toast.
                    onFail(Integer.valueOf(goodsListApiModel.getCode()), new Exception(goodsListApiModel.getMsg()));
                }
                isLoading = false;
            }
        });
    }

    @Override
    public ProductItemCommonParams getCommonParams() {
        return commonParams;
    }

    /**
     * Forwards the click to the listener with the item first and the position second; clicks are
     * dropped while no listener is set.
     */
    @Override
    public void onClickShareAction(int position, GoodsListQueryEntity.GoodsListItemVo goodsListItemVo) {
        if (iRecommend != null) {
            iRecommend.onClickShare(goodsListItemVo, position);
        }
    }

    @Override
    public void onClickProductAction(int position, GoodsListQueryEntity.GoodsListItemVo goodsListItemVo) {
        if (iRecommend != null) {
            iRecommend.onClickProduct(goodsListItemVo, position);
        }
    }

    public List<WrapItemData> getItemDataList() {
        return itemDataList;
    }

    public void setIRecommend(IRecommend iRecommend) {
        this.iRecommend = iRecommend;
    }

    public interface IRecommend {
        void onClickProduct(GoodsListQueryEntity.GoodsListItemVo goodsListItemVo, int position);

        void onClickShare(GoodsListQueryEntity.GoodsListItemVo goodsListItemVo, int position);
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Only holders created after this call receive the new value.
     */
    public void setEntranceInfo(String entranceInfo) {
        this.entranceInfo = entranceInfo;
    }

    /**
     * View types derived after this call use the new offset; the adapter is not notified here.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * View types derived after this call use the new style; no refresh is triggered here.
     */
    public void switchItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }
}
