/*
 * Persists the session's token, secret, nickname and level in private SharedPreferences, and keeps
 * the last written or read UserEntity in a static cache. writeAccessToken updates both.
 * readAccessToken serves the cache or rebuilds it from disk. clear drops both while keeping the
 * stored user name.
 */
package com.welsaren.tanbei.app.forms.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.session.UserEntity;

/**
 * Token信息保持和清理的工具类
 */
public class UserEntityKeeper {

    /**
     * 偏好设置的文件名
     */
    private static final String PREFERENCES_NAME = "com_tanbei_session";
    /**
     * 用户名的键值
     */
    private static final String KEY_NAME = "uname";
    /**
     * 用户Token的键值
     */
    private static final String KEY_USER_TOKEN = "token";
    /**
     * 用户Secret的键值
     */
    private static final String KEY_USER_SECRET = "secret";
    /**
     * 用户昵称
     */
    private static final String KEY_NICK_NAME = "key_nickname";
    /**
     * 用户等级
     */
    private static final String KEY_LEVEL = "level";
    /**
     * UserEntity实例
     */
    private static UserEntity mUserEntity = null;

    /**
     * 保存Token到磁盘
     *
     * @param userEntity 用户信息
     */
    public static void writeAccessToken( UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }
        SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_USER_TOKEN, userEntity.getUserToken());
        editor.putString(KEY_USER_SECRET, userEntity.getUserSecret());
        editor.putString(KEY_NICK_NAME, userEntity.getNickName());
        editor.putInt(KEY_LEVEL, userEntity.getLevel());
        editor.commit();
        // The cache is set after the synchronous commit, so readAccessToken returns this same
        // object without touching disk.
        mUserEntity = userEntity;
    }

    /**
     * 从磁盘读取Token信息
     *
     * @return UserEntity信息
     */
    public static UserEntity readAccessToken() {
        // Once an entity is cached, later changes to the preferences file are not seen here until
        // clear resets the cache.
        if (mUserEntity != null) {
            return mUserEntity;
        }
        SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Missing keys default to empty strings and level 0, so after clear this builds a
        // logged-out entity with an empty token and secret.
        mUserEntity = UserEntity.build(pref.getString(KEY_NICK_NAME, ""), pref.getString(KEY_USER_TOKEN, ""), pref.getString(KEY_USER_SECRET, ""));
        mUserEntity.setLevel(pref.getInt(KEY_LEVEL, 0));
        return mUserEntity;
    }

    /**
     * 清理会话信息，保留用户名
     */
    public static void clear() {
        mUserEntity = null;
        SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String name = pref.getString(KEY_NAME, "");
        // On commit, SharedPreferences applies clear before the puts, so the name read above
        // survives; writeAccessToken itself never writes KEY_NAME.
        editor.clear();
        editor.putString(KEY_NAME, name);
        editor.commit();
    }
}
