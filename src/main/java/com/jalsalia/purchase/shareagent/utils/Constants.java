// Share channel and share owner names of the share SDK (the enum names are the server's strings).
package com.jalsalia.purchase.shareagent.utils;

public class Constants {
    public enum SHARE_CHANNEL_ENUM {
        wx_small, weixin, pengyou, qq, qzone, qrcode, link, evoke_wx, save_pic, sina
    }

    public enum SHARE_OWNER_ENUM {
        NORMAL_SHARE, INVITED_SHARE, TRANSFER, JINGXUAN_SHARE
    }
}
