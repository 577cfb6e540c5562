// Stand-in for Umeng social share: the share targets (MORE = the system share sheet).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, MORE
}
