/*
 * Keeps one app-wide debug flag in an eagerly built singleton; setting it also passes the same
 * value to CommonConfig's shared instance, so both stay in step.
 */
package com.jalsalia.vswxk.base.config;

import com.jalsalia.vswxk.commons.utils.CommonConfig;

public class AppConfig {

    private static final AppConfig self = new AppConfig();
    private boolean debug = false;

    private AppConfig() {

    }

    public static AppConfig self() {
        return self;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug){
        this.debug=debug;
        CommonConfig.getInstance().setDebug(debug);
    }
}
