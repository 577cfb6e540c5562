/*
 * Holds the server-supplied quality settings per connection class: 2G/3G, 4G and wifi. Each class
 * has low, middle and high values. ImageQualityManager reads only the high value, h. Any entry
 * left unset is null, which that manager replaces with its defaults. An unset int is 0, which it
 * also replaces with a default.
 */
package com.jalsalia.vswxk.commons.image.factory.model;

public class ImageQualityModel {
    /**
     * 返回消息中 for 2G/3G 的画质
     */
    private NetworkRankQuality g3g2;
    /**
     * 返回消息中 for 4G的画质
     */
    private NetworkRankQuality g4;
    /**
     * 返回消息中 for wifi的画质
     */
    private NetworkRankQuality wifi;

    public NetworkRankQuality getG3g2() {
        return g3g2;
    }

    public NetworkRankQuality getG4() {
        return g4;
    }

    public NetworkRankQuality getWifi() {
        return wifi;
    }

    public void setG3g2(NetworkRankQuality g3g2) {
        this.g3g2 = g3g2;
    }

    public void setG4(NetworkRankQuality g4) {
        this.g4 = g4;
    }

    public void setWifi(NetworkRankQuality wifi) {
        this.wifi = wifi;
    }

    public static class NetworkRankQuality {
        private int l;
        private int m;
        private int h;

        public int getH() {
            return h;
        }

        public int getL() {
            return l;
        }

        public int getM() {
            return m;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setL(int l) {
            this.l = l;
        }

        public void setM(int m) {
            this.m = m;
        }
    }
}
