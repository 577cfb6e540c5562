/*
 * Translates channel names from Constants.SHARE_CHANNEL_ENUM into the integer codes the share
 * controller switches on, and uses that translation to pick the tapped channel's entry from a
 * share model's channel list.
 */
package share2;

import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.utils.Constants;

public class ShareChannelResolver {

    public static ShareChannelResolver instance = new ShareChannelResolver();

    public static ShareChannelResolver getInstance() {
        return instance;
    }

    /**
     * Known names give powers of two, from 1 for wx_small up to 256 for save_pic; anything else
     * gives 255. A null name throws a NullPointerException at the first equals.
     */
    public int channelCodeOf(String channel) {
        if (channel.equals(Constants.SHARE_CHANNEL_ENUM.wx_small.toString())) {//小程序分享
            return 1;
        } else if (channel.equals(Constants.SHARE_CHANNEL_ENUM.weixin.toString())) {//微信分享
            return 2;
        } else if (channel.equals(Constants.SHARE_CHANNEL_ENUM.pengyou.toString())) {//微信朋友圈分享
            return 4;
        } else if (channel.equals(Constants.SHARE_CHANNEL_ENUM.qq.toString())) {//QQ好友分享
            return 8;
        } else if (channel.equals(Constants.SHARE_CHANNEL_ENUM.qzone.toString())) {//QQ空间分享
            return 16;
        } else if (channel.equals(Constants.SHARE_CHANNEL_ENUM.qrcode.toString())) {//二维码分享
            return 32;
        } else if (channel.equals(Constants.SHARE_CHANNEL_ENUM.link.toString())) {//链接分享
            return 64;
        } else if (channel.equals(Constants.SHARE_CHANNEL_ENUM.evoke_wx.toString())) {//唤醒微信
            return 128;
        } else if (channel.equals(Constants.SHARE_CHANNEL_ENUM.save_pic.toString())) {
            return 256;
        } else {
            return 255;
        }
    }

    /**
     * 根据分享预览框的数据模型找到点击的渠道数据模型
     */
    public AdpCommonShareModel.AdpCommonShareChannelModel findChannelModel(AdpCommonShareModel shareModel, int clickChannel) {
        // A null model, a null list or an empty list gives null. Since every unknown name maps to
        // 255, a click code of 255 matches the first unrecognised entry, and when several entries
        // map to one code the first wins.
        if (shareModel == null || shareModel.shareChannels == null || shareModel.shareChannels.size() <= 0) {
            return null;
        }
        for (AdpCommonShareModel.AdpCommonShareChannelModel channelModel : shareModel.shareChannels) {
            if (clickChannel == instance.channelCodeOf(channelModel.channel)) {
                return channelModel;
            }
        }
        return null;
    }
}
