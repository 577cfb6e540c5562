/*
 * Routes a server-supplied jump description (JumpResp) to the matching screen and also offers
 * direct helpers for the web view, goods detail and home screens. bannerModelToDetail maps
 * jumpType to JumpTypeEnum. For URL and CUSTOMIZE jumps it first reads the tag set: a userToken
 * tag while not logged in opens the login screen instead, and a location tag checks for, and if
 * needed requests, location permission before the target opens. Goods detail does its own login
 * check, while toHomeTab pairs an EventBus post with starting MainActivity.
 */
package com.welsaren.tanbei.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import com.welsaren.tanbei.app.constants.base.JumpTagEnum;
import com.welsaren.tanbei.app.constants.base.JumpTypeEnum;
import com.welsaren.tanbei.app.forms.activity.MainActivity;
import com.welsaren.tanbei.app.forms.activity.common.HotActivityActivity;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsCategoryListActivity;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.activity.user.GrantWebViewActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.forms.activity.user.WebViewActivity;
import com.welsaren.tanbei.app.model.common.response.JumpResp;
import com.welsaren.tanbei.app.event.StringEvent;
import com.welsaren.tanbei.common.base.log.MyLog;
import com.welsaren.tanbei.common.base.session.Session;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class JumpUtils {
    public static void bannerModelToDetail(Context context, JumpResp m) {
        // getByValue gives null for an unknown jumpType, and then nothing is started.
        JumpTypeEnum typeEnum = JumpTypeEnum.getByValue(m.jumpType);
        if (typeEnum == null) {
            return;
        }
        switch (typeEnum) {
            case URL: {
                // If the login screen was opened, the permission request and the web view are
                // skipped, so the user must tap the banner again after logging in.
                if (jumpToLogin(context, m.tag)) {
                    break;
                }
                // Its boolean result is ignored, and the request is asynchronous, so the web view
                // starts whether or not permission is granted.
                permissionLocation(context, m.tag);
                toWebViewActivity(context, m.name, m.dataParameters.url, m.tag);
                break;
            }
            case CATEGORY: {
                Intent it = new Intent(context, GoodsCategoryListActivity.class);
                // m.id is the default, and a non-null dataParameters.categoryId overrides it; for
                // example id "12" with categoryId "34" opens category 34.
                String categoryId = m.id;
                if (m.dataParameters != null && m.dataParameters.categoryId != null) {
                    categoryId = m.dataParameters.categoryId;
                }
                it.putExtra("category_id", categoryId);
                it.putExtra("category_tile", m.name);
                // NEW_TASK lets startActivity succeed when context is not an Activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
                break;
            }
            case GOODS_DETAIL: {
                // Login is checked inside toGoodsDetailActivity, not through the userToken tag.
                toGoodsDetailActivity(context, m.id, m.dataParameters.itemId, m.dataParameters.couponId, m.dataParameters.source);
                break;
            }
            case CUSTOMIZE: {
                if (jumpToLogin(context, m.tag)) {
                    break;
                }
                permissionLocation(context, m.tag);
                // contains matches the whole tag name, so only an element exactly equal to the
                // activity enum name opens HotActivityActivity.
                if (m.tag!=null && m.tag.contains(JumpTagEnum.activity.name())) {
                    context.startActivity(new Intent(context, HotActivityActivity.class));
                }
                break;
            }
            default: break;
        }

    }

    /**
     * Returns true only when it has already started the login screen, telling the caller to stop.
     */
    private static boolean jumpToLogin(Context context, Set<String> tags) {
        boolean jumpToLogin = isJumpToLogin(tags);
        if (jumpToLogin) {
            Intent it = new Intent(context, UserLoginHomeActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
        return jumpToLogin;
    }

    private static boolean isJumpToLogin(Set<String> tags) {
        // A null tag set never requires login, and login is required only when userToken is tagged
        // and the session is logged out.
        return (tags != null && tags.contains(JumpTagEnum.userToken.name()) && !Session.isLogin());
    }

    /**
     *
     * @param context
     * @param tags
     * @return true 已有定位权限；false 无需定位或未授权（未授权时发起申请）
     */
    private static boolean permissionLocation(Context context, Set<String> tags){
        // Returns false without checking anything when location is not tagged.
        if(tags == null || !tags.contains(JumpTagEnum.location.name())){
            return false;
        }
        // Both fine and coarse permission must already be granted for a true result.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        MyLog.info("用户没有定位此权限");

        // A permission request needs an Activity, so when none can be found the method just
        // returns false.
        Activity ac = getActivityFromContext(context);

        if(ac != null){
            if (ActivityCompat.shouldShowRequestPermissionRationale(ac,Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Only fine location is requested, with request code 1, and the answer arrives in
                // that Activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
        return false;
    }

    /**
     * Application and Service never wrap an Activity, so they return null early. Other wrappers
     * are unwrapped through getBaseContext until an Activity turns up or the chain ends.
     */
    @Nullable
    private static Activity getActivityFromContext(Context context) {
        if (null == context) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }


        if ((context instanceof Application)
                || (context instanceof Service)) {
            return null;
        }

        // The loop stops when a base context is not a ContextWrapper; a null base context also
        // ends it, because null fails instanceof.
        while ((context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    public static void toWebViewActivity(Context context, String title, String url, Set<String> tags) {
        Intent it = new Intent(context, WebViewActivity.class);
        it.putExtra("webviewTitle", title);
        it.putExtra("webviewUrl", url);
        // The tags are copied into a HashSet so the extra is Serializable, and null or empty tags
        // give an empty set, so "webviewTag" is always present.
        HashSet<String> set = new HashSet<>();
        if (tags != null && tags.size() > 0) {
            set.addAll(tags);
        }
        it.putExtra("webviewTag", set);
        context.startActivity(it);
    }

    /**
     * Takes an Activity, so no NEW_TASK flag is needed here.
     */
    public static void toGrantWebViewActivity(Activity context, String title, String url, int activityType, int source) {
        Intent it = new Intent(context, GrantWebViewActivity.class);
        it.putExtra("webviewTitle", title);
        it.putExtra("webviewUrl", url);
        it.putExtra("webviewActivityType", activityType);
        it.putExtra("source", source);
        context.startActivity(it);
    }

    public static void toGoodsDetailActivity(Context context, String goodsId, String itemId, String couponId, String source){
        // When logged out, only the login screen opens, and the detail page is not opened
        // afterwards.
        if(Session.isLogin()){
            Intent it = new Intent(context, GoodsDetailActivity.class);
            // Empty or null ids are left out, so the receiver sees absent extras, while source is
            // always put, even when null.
            if(!TextUtils.isEmpty(goodsId)){
                it.putExtra("goods_id", goodsId);
            }
            if(!TextUtils.isEmpty(itemId)){
                it.putExtra("item_id", itemId);
            }
            if(!TextUtils.isEmpty(couponId)){
                it.putExtra("couponId", couponId);
            }
            it.putExtra("source", source);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }else{
            Intent intent = new Intent(context, UserLoginHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void toHomeTab(Activity context, String tab) {
        // post is not sticky, so only subscribers registered at this moment receive the tab name.
        EventBus.getDefault().post(new StringEvent(tab));
         context.startActivity(new Intent(context, MainActivity.class));
    }
}
