// Stand-in for ali-auth: there is no account service, so auth() signs in at once with a fresh session
// (new open id and one-time auth code) that lasts until logout(); both answer their callback directly.
package com.ali.auth.third.core;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.callback.LogoutCallback;

import java.util.UUID;

public class MemberSDK {
    private static final LoginService LOGIN = new LoginService() {
        private Session session;

        @Override
        public synchronized void auth(LoginCallback callback) {
            if (session == null) {
                session = new Session();
                session.openId = UUID.randomUUID().toString().replace("-", "");
            }
            session.topAuthCode = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            callback.onSuccess(session);
        }

        @Override
        public synchronized void logout(LogoutCallback callback) {
            session = null;
            callback.onSuccess();
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == LoginService.class ? (T) LOGIN : null;
    }
}
