/*
 * Maps a recommendation scene code ("1", "2", "4" or "5") to two settings objects. One holds list
 * display settings: header and footer text, the API name and item spacing. The other holds the
 * page origin and origin id carried on product items. The two lookups group the codes differently,
 * so a code's list settings and origin settings must be read from separate switches.
 */
package com.jalsalia.vswxk.productitem.manager;

import android.text.TextUtils;

import com.jalsalia.vswxk.productitem.model.ProductItemCommonParams;
import com.jalsalia.vswxk.productitem.model.RecommendCommonParams;

public class RecommendConfig {

    public static final String RECOMMEND_SCENE_DETAIL = "1"; //详情
    public static final String RECOMMEND_SCENE_USER = "2"; //个人主页

    public static final String RECOMMEND_SENCE_USER_CENTER = "4";//个人中心：我的邀请
    public static final String RECOMMEND_SENCE_TRAN_LINK="5";//我的转链

    public static final String DETAIL_XSTJ="xstj";//详情-商品详情底部推荐
    public static final String DETAIL_TRANSFORM="transform";//详情-工具版块-转链
    public static final String DETAIL_CNXH="cnxh";//详情-榜单底部猜你喜欢

    public static RecommendCommonParams getRecommendCommonParams(String recommendSenceName) {
        // This guard is needed because a switch on a null String throws NullPointerException; null
        // and empty input both return null here.
        if(TextUtils.isEmpty(recommendSenceName)){
            return null;
        }

        // Stays null for any code without a case, such as "3", so callers get null for unknown
        // scenes as well as for empty ones.
        RecommendCommonParams recommendCommonParams=null;
        switch (recommendSenceName){
            case RECOMMEND_SCENE_DETAIL:{
                recommendCommonParams=new RecommendCommonParams();
                recommendCommonParams.headerTips="精选推荐";
                recommendCommonParams.footerTips="已经全部加载完毕";
                recommendCommonParams.loadCpName="detail_xstj_api";
                recommendCommonParams.isShowMargin=true;
            }break;
            case RECOMMEND_SCENE_USER: {
                recommendCommonParams=new RecommendCommonParams();
                recommendCommonParams.headerTips="精选推荐";
                recommendCommonParams.footerTips="已经全部加载完毕";
                recommendCommonParams.loadCpName="cnxh_api";
                recommendCommonParams.isShowMargin=false;
            }break;
            // Example: "4" yields header "为你推荐", API cnxh_api and no item spacing, the same result
            // as "5".
            case RECOMMEND_SENCE_TRAN_LINK:case RECOMMEND_SENCE_USER_CENTER: {
                recommendCommonParams=new RecommendCommonParams();
                recommendCommonParams.headerTips="为你推荐";
                recommendCommonParams.footerTips="已经全部加载完毕";
                recommendCommonParams.loadCpName="cnxh_api";
                recommendCommonParams.isShowMargin=false;
            }break;
        }

        return recommendCommonParams;
    }


    public static ProductItemCommonParams getCommonParams(String recommendSenceName) {
        // Created before the checks, so this method never returns null. Empty or unknown codes get
        // the defaults, with pageOrigin and originId left null.
        ProductItemCommonParams productItemCommonParams=new ProductItemCommonParams();

        if(TextUtils.isEmpty(recommendSenceName)){
            return productItemCommonParams;
        }

        switch (recommendSenceName){
             case RECOMMEND_SCENE_DETAIL:{
                productItemCommonParams.pageOrigin=DETAIL_XSTJ;
                productItemCommonParams.originId="46";
            }break;
            // Example: "4" maps to pageOrigin "cnxh" and originId "47". This matches "2" here,
            // whereas getRecommendCommonParams gives "4" the same result as "5".
            case RECOMMEND_SCENE_USER:case RECOMMEND_SENCE_USER_CENTER: {
                productItemCommonParams.pageOrigin=DETAIL_CNXH;
                productItemCommonParams.originId="47";
            }break;
            case RECOMMEND_SENCE_TRAN_LINK:{
                productItemCommonParams.pageOrigin=DETAIL_TRANSFORM;
                productItemCommonParams.originId="33";
            }break;
        }

        return productItemCommonParams;
    }
}
