/*
 * Share-material page payload: a list of content entries, each with publisher info, tags and the
 * target goods it promotes, plus an update summary, a last-page flag and a tutorial address. Each
 * entry has four source flags with an underscore prefix that start false and are marked in the
 * comments as local attributes. ShareTargetMaterialVO holds the logic that decides whether a goods
 * status label should be shown.
 */
package com.jalsalia.vswxk.main.model.entity;

import android.text.TextUtils;

import com.jalsalia.vswxk.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class AdpShareContentModel extends BaseEntity{
    public AdpShareContentUpdateVO adpShareContentUpdateVO;
    public List<AdpShareContentVO> list;
    public boolean isLast;
    public String tutorialUrl;

    public static class AdpShareContentVO implements Serializable {
        public long id;
        public String sellingPoint;//卖点
        public short contentType; //0-推广位 1-跳转目标页
        public short showType; //0-品牌活动，1-限时特卖，2-热销推荐，3二级类目，4直接图片
        public ContentPublisherInfo publisherInfo; //分享素材发布者信息
        public List<ShareTargetMaterialVO> targetMaterialItems;
        public List<GoodsLabel> tagList;                          //标签列表
        /**
         * The four source flags are independent booleans; nothing here stops more than one of them
         * from being true.
         */
        public boolean _isFromComment = false;//本地属性，标识evaluate接口过来的数据
        public boolean _isFromMixStream = false;//本地属性，标识mixstream接口过来的数据
        public boolean _isFromList = false;//本地属性，标识从列表过来的数据
        public boolean _isFromShareMaterialTab = false;//是否来自分享素材tab
        public String shareText;//分享文案
        public String createTimeStr;//创建时间
        public String bestCommissionTips;
        public String adCode;
    }

    public static class ShareTargetMaterialVO implements Serializable {
        public static final String NORMAL = "NORMAL";//上架
        public static final String OFF_SHELF = "OFF_SHELF";//下架
        public static final String OFFLINE = "OFFLINE";//已删除
        public static final String SOLD_OUT = "SOLD_OUT";//售罄

        public int localType = 0;
        public String targetId;//商品ID
        public String targetType;//tid
        public String targetName;//名字
        public String picThumb;//商品图片
        public String marketPrice;//市场价格
        public String vipPrice;//唯品会价
        public String discount;
        public String detailUrlApp;
        /**
         * 1:app common_share
         * 2:wxk common_share
         */
        public int alignNum;
        public String commission;//佣金
        public String commissionTips;
        public int showCommissionTips;
        public String commissionRatio;//佣金比例
        /**
         * Compared against the four constants above; any non-empty value other than NORMAL makes
         * the status label visible.
         */
        public String status;             //商品状态 // NORMAL, OFF_SHELF, OFFLINE, SOLD_OUT
        public String statusName;        //状态名
        public int joinRoutineCode;   //加入购物车状态(1：加入入口可车点击 2：立即购买按钮可点击 3：商品馆进入加入购物车流程)
        public short contentType;        //蛋皮素材类型（1-推广位 2-跳转目标页）
        public String mtype;
        public String mvalue;
        public String brandLogoUrl;//品牌Logo

        /**
         * Returns true only for a non-empty status that differs from NORMAL. For example, SOLD_OUT
         * gives true, NORMAL gives false, and null or empty gives false through TextUtils.isEmpty.
         */
        public boolean isNeedShowStatusName() {
            return !TextUtils.isEmpty(status) && !NORMAL.equals(status);
        }
    }

    public static class ContentPublisherInfo implements Serializable {
        public String iconUrl;
        public String nickname;
        public String type; //类型（admin-广告团队 viva-维戌小助手）
        public String publisherCode;//发布者code
    }

    public static class AdpShareContentUpdateVO implements Serializable {

        /**
         * Update description and count for the current tab, both kept as strings as received.
         */
        public String curTabUpdateDesc;
        public String curTabUpdateNum;

    }

}
