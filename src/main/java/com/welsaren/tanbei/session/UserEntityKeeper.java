/*
 * Persists the logged-in user's token, secret and nickname in a private SharedPreferences file and
 * caches the resulting UserEntity in a static field. After the first write or read, later reads
 * skip storage. writeAccessToken and readAccessToken fill the cache; clear empties both the cache
 * and the file.
 */
package com.welsaren.tanbei.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.session.UserEntity;

public class UserEntityKeeper {

    /**
     * 保存在手机里相关参数
     */
    private static final String PREFERENCES_NAME = "com_tanbei_session";
    private static final String KEY_NICK_NAME = "key_nickname";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_SECRET = "secret";
    private static final String KEY_HEAD_IMAGE_URL = "key_headImageUrl";
    private static final String KEY_INVITATION_CODE_FLAG = "invitation_code_flag";

    private static final String KEY_ID = "uid";
    private static final String KEY_NAME = "uname";

    /**
     * Shared cache. Once set, readAccessToken returns it without touching SharedPreferences until
     * clear resets it to null.
     */
    private static UserEntity mUserEntity;

    /**
     * 保存Token对象到SharedPreferences。
     *
     * @param token Token对象
     */
    public static void writeAccessToken(UserEntity token) {
        // A null entity leaves both storage and cache unchanged.
        if(token == null){
            return;
        }

        Context context = BaseApplication.getAppContext();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(KEY_USER_TOKEN, token.getUserToken());
        editor.putString(KEY_USER_SECRET, token.getUserSecret());
        editor.putString(KEY_NICK_NAME, token.getNickName());
        // commit writes synchronously, so the values are stored before the cache points at the new
        // entity.
        editor.commit();
        mUserEntity = token;
    }

    /**
     * 从SharedPreferences读取存储的Token信息。
     *
     * @return 返回Token对象
     */
    public static UserEntity readAccessToken() {
        if(mUserEntity != null){
            return mUserEntity;
        }

        Context context = BaseApplication.getAppContext();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Missing keys are passed as empty strings, and the result is cached even then, so later
        // reads return that same entity until a write or clear.
        mUserEntity = UserEntity.build(pref.getString(KEY_NICK_NAME, ""),
                pref.getString(KEY_USER_TOKEN, ""),
                pref.getString(KEY_USER_SECRET, ""));
        return mUserEntity;
    }

    /**
     * 清空sharedPreferences中的Token信息。
     */
    public static void clear() {
        mUserEntity = null;
        Context context = BaseApplication.getAppContext();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        // KEY_NAME is read before editor.clear() and written back in the same commit. It is
        // therefore the one key that survives, while token, secret and nickname are removed.
        String names = pref.getString(KEY_NAME, "");
        editor.clear();
        editor.putString(KEY_NAME, names);
        editor.commit();
    }

}
