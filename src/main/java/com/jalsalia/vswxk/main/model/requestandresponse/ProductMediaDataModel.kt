/*
 * Groups serializable request and response shapes for a product's media: Params names the product
 * by goodsId and spuId, and Entity carries an optional VideoInfo and an optional ArticleInfo.
 * PlaybackInfo and ProductDisplayInfo hold playback dimensions and clip fields in the same style,
 * but no other class here refers to them. Every field is a mutable var with a default, so
 * instances can be built empty and filled in field by field.
 */
package com.jalsalia.vswxk.main.model.requestandresponse

import com.jalsalia.vswxk.base.entity.BaseEntity
import com.jalsalia.vswxk.base.request.BaseApiParam
import java.io.Serializable

/**
 * @description 商品中心 商品主数据模型
 */
class ProductMediaDataModel : Serializable {
    //商品视频
    class Params: BaseApiParam(){
        var goodsId: String? = null
        var spuId: String? = null
    }

    class Entity: BaseEntity(){
        /**
         * Either field may stay null, so callers must handle a response with only video, only
         * article, or neither.
         */
        var videoInfo: VideoInfo? = null

        var articleInfo: ArticleInfo? = null
    }

    class VideoInfo: Serializable{
        var videoType: String? = null //直播类型 1直播中的直播 2回放end

        var mid: String? = null //视频在审核的id
        var seconds: Long = 0 //视频长度
        var brandSn: Int = 0	//品牌id
        var id: Long? = null
        var title: String? = null //视频标题
        var type: String? = null // 视频类型: 1视频 ;2照片

        var url:	//视频播放地址
        String? = null
        var image:	//封面图
        String? = null

        /**
         * Clip length and URL are strings, unlike seconds, which is a Long.
         */
        var mp4CuttingSeconds: String? = null
        var mp4CuttingUrl: String? = null

        /**
         * Dimensions default to 0 rather than null, unlike the nullable Ints in PlaybackInfo and
         * ProductDisplayInfo.
         */
        var width = 0
        var imageWidth = 0

        var height = 0
        var imageHeight = 0

        var image34: String? = null //3:4 封面图

        var proportion: String? = null //商品百宝袋选品中心视频预览时的比例, 1 3:4,2 1:1,3 16:9
    }

    class ArticleInfo: Serializable{
        var title: String? = null //说明性文字

        var tabTitle: String? =null //文章中tab标题

        var imageType: String? = null //文章中轮播图的view，三种类型：spread(铺满试图，居中显示)、scale(以适中的样式显示，类似于2.0版本)、full（用于全身长模版）

        var materialId: Long? = null //文章素材id

        var content: String? = null //文章内容，不包含轮播图部分
        var images: List<Image>? = null

        class Image: Serializable{
            var url: String? =null  //图片地址
        }

    }

    //商品视频回看url结构体
    class PlaybackInfo: Serializable {
        var mid: String? = null //视频mid
        var image: String? = null //视频封面

        var brandSn: String? = null //对应品牌sn

        var title: String? = null //原视频标题

        var url: String? =  null //原视频地址
        var width: Int? = null //原视频宽度

        var height: Int? = null //原视频高度
        var imageWidth: Int? = null //原视频封面宽度

        var imageHeight: Int? = null //原视频封面高度

        var mp4CuttingSeconds: String? = null //视频片段美秒数
        var mp4CuttingUrl: String? = null //视频切片地址


    }

    //关联原视频url结构体
    class ProductDisplayInfo: Serializable {
        var url: String? = null //播放地址
        var width: Int? = null
        var height: Int? = null //视频封面高度

        var mp4CuttingSeconds: String? = null //视频片段美秒数
        var mp4CuttingUrl: String? = null //视频切片地址
    }
}
