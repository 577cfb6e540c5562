package com.synerel.wxk.sdk.adssdk.api;

import java.io.Serializable;

/**
 * Partner overrides for a share: the link it points to and the QR codes on posters and cards.
 */
public class ShareCustomParams implements Serializable {

    public String targetUrl;
    public String posterQrCode;
    public String qrCodeImg;
}
