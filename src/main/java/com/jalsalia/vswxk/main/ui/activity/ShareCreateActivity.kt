/*
 * Shows a share panel for one item: it reads the request from the intent, queries the share info,
 * and then builds tabbed fragment pages from the result. The flow is initData, then requestData,
 * then the onSucc callback, which stores the entity and filters its posters before initPageView
 * and refreshData run. initPageView must run before refreshData, because refreshData clamps the
 * tab index against pageInfos and selects it on the indicator that initPageView wires up. The
 * selected tab's title is saved on finish and is used to choose the starting tab next time when
 * the request gives no tab index. Page views and selection logs go through LogServiceApi.
 */
package com.jalsalia.vswxk.main.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.google.gson.JsonObject
import com.synerel.common.api.BaseApiCallback
import com.synerel.common.api.LogServiceApi
import com.synerel.common.model.BaseReqParams
import com.synerel.sdk.base.utils.TaskUtils
import com.synerel.sdk.base.utils.ToastUtils
import com.synerel.viewpagerindicator.TabPageIndicator
import com.synerel.viewpagerindicator.TabPageIndicator.ChangeTabStyleListener
import com.synerel.wxk.sdk.adssdk.R
import com.jalsalia.vswxk.base.ui.activity.BaseCommonActivity
import com.jalsalia.vswxk.base.ui.widget.IndexViewPager
import com.jalsalia.vswxk.commons.utils.MMKeyValue
import com.jalsalia.vswxk.main.model.ShareInfoApiModel
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewBase
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity
import com.jalsalia.vswxk.main.model.entity.ShareParamEntity
import com.jalsalia.vswxk.main.model.request.ShareCreateParam
import com.jalsalia.vswxk.main.ui.adapt.ShareCreatePagerAdapter
import com.jalsalia.vswxk.main.ui.fragment.ShareCreateLinkFragment
import com.jalsalia.vswxk.main.ui.fragment.ShareCreateMaterialFragment
import com.jalsalia.vswxk.main.ui.fragment.ShareCreatePosterFragment
import com.jalsalia.vswxk.promotion.manager.ShareInfoManager
import app.share.AdShareHelper
import app.ui.progress.ProgressDialogManager
import app.share.config.ShareUiConfig

class ShareCreateActivity : BaseCommonActivity() {
    /**
     * Filled once in initPageView. Its order sets the tab positions, and getLastCurrentItem
     * matches saved titles against it.
     */
    private val pageInfos: ArrayList<ShareCreatePagerAdapter.PageInfo> by lazy {
        ArrayList<ShareCreatePagerAdapter.PageInfo>()
    }

    /**
     * Stays null until the query succeeds, so saveLastCurrentItem writes nothing if no data ever
     * loaded.
     */
    private var pagerAdapter: ShareCreatePagerAdapter? = null
    private var viewPager: IndexViewPager? = null

    private var tabPageIndicator: TabPageIndicator? = null
    private var shareParamEntity: ShareParamEntity? = null
    /**
     * Null until onSucc stores the response entity. initPageView dereferences it with !!, so it
     * must not run earlier.
     */
    private var shareInfoNewEntity: ShareInfoNewEntity? = null
    /**
     * Starts as the request's adCode in requestData and may be replaced by updateAdCode from the
     * response.
     */
    private var adCode: String? = null
    /**
     * 显示返利比例的
     */
    private var tip_percent: TextView? = null

    override fun provideLayoutResId(): Int {
        return R.layout.activity_share_create
    }

    override fun initView(savedInstanceState: Bundle?) {
        tabPageIndicator =
            findViewById(R.id.share_create_pageIndicator) as TabPageIndicator
        viewPager = findViewById(R.id.share_create_viewPager) as IndexViewPager
        tip_percent = findViewById<TextView>(R.id.tip_percent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // If the extra is missing or is not a ShareParamEntity, no request is made and no pages
        // are built.
        if (intent?.getSerializableExtra(SHARE_CREATE_ACTIVITY_TAG) is ShareParamEntity) {
            shareParamEntity =
                intent.getSerializableExtra(SHARE_CREATE_ACTIVITY_TAG) as ShareParamEntity?
            if (shareParamEntity == null) {
                finish()
                return
            }
            requestData(shareParamEntity!!)
        }
    }

    /**
     * 只保留支持当前样式的海报
     */
    private fun filterData(shareInfoNewEntity: ShareInfoNewEntity?) {
        var posterList = ArrayList<ShareInfoNewBase.PosterInfoVo>()
        if (shareInfoNewEntity == null) {
            return
        }
        if (shareInfoNewEntity.posterInfos == null || shareInfoNewEntity.posterInfos.size <= 0) {
            return
        }
        val posterCount: Int = shareInfoNewEntity.posterInfos.size
        for (positon in 0 until posterCount) {
            val posterInfo = shareInfoNewEntity.posterInfos[positon]
            if (shareInfoNewEntity.isPosterSupportStyle(posterInfo)) {
                posterList.add(shareInfoNewEntity.posterInfos[positon])
            }
        }
        shareInfoNewEntity.posterInfos = posterList
    }

    override fun onResume() {
        super.onResume()
        val commonParams = AdShareHelper.instance.buildCommonParams()
        var originId = shareParamEntity?.entranceInfo
        // An empty entranceInfo is logged as "" and a null one stays null, so origin_id carries
        // entranceInfo as received.
        if (originId?.isEmpty() == true) {
            originId = ""
        }else{
            originId = shareParamEntity?.entranceInfo
        }
        commonParams.put("origin_id", originId)
        LogServiceApi.sendLog("page_union_sdk_share_panel_v2", commonParams)
    }

    override fun initListener() {
    }

    /**
     * Pages that implement this receive the current entity through refreshFragmentData when they
     * are selected or when data arrives.
     */
    interface Action {
        fun refresh(shareInfoNewEntity: ShareInfoNewEntity?)
    }

    /**
     * Builds two fixed tabs, poster and link, plus a material tab only when mediaInfoList is
     * non-empty. So there are two or three pages, and positions shift with that count.
     */
    private fun initPageView() {
        pageInfos.add(
            ShareCreatePagerAdapter.PageInfo(
                ShareCreatePosterFragment::class.java,
                "图文",
                obtainBundle()
            )
        )
        pageInfos.add(
            ShareCreatePagerAdapter.PageInfo(
                ShareCreateLinkFragment::class.java,
                "链接",
                obtainBundle()
            )
        )
        val mediaInfoList = shareInfoNewEntity!!.mediaInfoList
        if (mediaInfoList != null && !mediaInfoList.isEmpty()) {
            pageInfos.add(
                ShareCreatePagerAdapter.PageInfo(
                    ShareCreateMaterialFragment::class.java,
                    "素材",
                    obtainBundle()
                )
            )
        }

        pagerAdapter = ShareCreatePagerAdapter(supportFragmentManager, this, pageInfos)
        viewPager!!.adapter = pagerAdapter
        viewPager!!.setCanScroll(false)
        if (pageInfos.size > 0){
            // An offscreen limit equal to the page count keeps every page retained by the
            // ViewPager, so switching tabs does not destroy and rebuild them.
            viewPager!!.offscreenPageLimit = pageInfos.size
        }
        tabPageIndicator!!.setSmoothScroll(true)
        tabPageIndicator!!.setViewPager(viewPager)
        tabPageIndicator!!.visibility = View.VISIBLE
        // Hands each tab view to the adapter so it can restyle the tab.
        tabPageIndicator!!.setIChangeTabStyle(object : ChangeTabStyleListener {
            override fun changeStyle(view: View?) {
                pagerAdapter!!.onTabViewChange(view)
            }
        })
        tabPageIndicator!!.setOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The title falls back to "" when the adapter is missing or empty or the position
                // is out of range, and that value is what gets logged as dest_tab.
                var title = ""
                val adapter = pagerAdapter
                if (adapter != null && adapter.count > 0) {
                    if (position >= 0 && position < adapter.count) {
                        if (adapter.getPageTitle(position) != null) {
                            title = adapter.getPageTitle(position).toString()
                        }
                    }
                }
                val shenCe = JsonObject()
                shenCe.addProperty("dest_tab",title)
                val commonParams = AdShareHelper.instance.buildCommonParams()
                commonParams.put("dest_tab",title)
                LogServiceApi.sendLog("union_sdk_switch_promotion_type", commonParams)
                // After logging, the newly selected page gets the current entity.
                refreshFragmentData(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Each page gets its own Bundle holding the same entity under SHARE_CREATE_ACTIVITY_TAG. It
     * must be called after shareInfoNewEntity is set. The UI config from the intent is copied only
     * when present, and if reading it throws, the trace is printed and the bundle still carries
     * the entity.
     */
    private fun obtainBundle(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable(SHARE_CREATE_ACTIVITY_TAG, shareInfoNewEntity)
        try {
            if (intent?.getSerializableExtra(ShareUiConfig.shareUiConfigKey) != null) {
                bundle.putSerializable(
                    ShareUiConfig.shareUiConfigKey,
                    intent?.getSerializableExtra(ShareUiConfig.shareUiConfigKey)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bundle
    }

    private fun initDefaultRecommend() {

    }

    /**
     * A null entity only dismisses the progress dialog. Otherwise it fills the commission tip,
     * picks the starting tab and pushes the data to that page.
     */
    private fun refreshData(infoBean: ShareInfoNewEntity?) {
        if (infoBean == null) {
            ProgressDialogManager.dismissDialog()
            return
        }
        initDefaultRecommend()
        var shareInfo = infoBean?.shareInfo
        if (shareInfo != null) {
            var rebate = shareInfo.rebate
            if (rebate != null) {
                var sign = rebate.sign
                var commissionValue = rebate.commissionValue
                var desc = ""
                if (!TextUtils.isEmpty(commissionValue)) {
                    // With sign "%" and value "20" the text ends "20%". Any other sign goes before
                    // the value, so sign "¥" with value "3.5" gives "¥3.5".
                    if (TextUtils.equals(sign, "%")) {
                        desc = "本商品佣金比例为" + commissionValue + sign
                    } else {
                        desc = "本商品预估佣金" + sign + commissionValue
                    }
                    tip_percent!!.text = desc
                }
                // An empty commission always hides the tip. A non-empty one hides it only when
                // windowType is null, and otherwise leaves the visibility from the layout.
                if (!TextUtils.isEmpty(commissionValue)) {
                    if(AdShareHelper.instance.windowType == null){
                        tip_percent!!.visibility = View.GONE
                    }
                } else {
                    tip_percent!!.visibility = View.GONE
                }
            }
        }
        val paramEntity = shareParamEntity
        // A tabIndex other than -1 from the request wins, and otherwise the last saved tab title
        // decides. Any out-of-range result becomes 0: for example, tabIndex 5 with three pages
        // gives 0.
        var index = if (paramEntity != null && paramEntity.tabIndex != -1) {
            paramEntity.tabIndex
        } else {
            getLastCurrentItem()
        }
        if (index < 0 || index >= pageInfos.size) {
            index = 0
        }
        tabPageIndicator!!.setCurrentItem(index)
        // Reads the position back from the indicator, so the page refreshed is the one the
        // indicator actually selected.
        refreshFragmentData(tabPageIndicator!!.selectedPostion)
    }

    /**
     * Called from onPageSelected and refreshData with a page position, and requires pagerAdapter
     * to be set, that is, initPageView has run.
     */
    fun refreshFragmentData(position: Int) {
        val bean = shareInfoNewEntity
        // Only fragments that implement Action receive the data. Other fragments are ignored, and
        // so is a page the pager has not laid out yet: its view does not exist, and it loads the
        // same entity from its arguments when it is created.
        val fragment = pagerAdapter!!.getItem(viewPager, position);
        if (fragment is Action && fragment.view != null) {
            fragment.refresh(bean)
        }
    }

    /**
     * Copies the request fields into the query parameters and records the request's adCode before
     * the call. The progress dialog is shown right after the query is issued, and the failure and
     * empty-result paths dismiss it.
     */
    private fun requestData(shareParamEntity: ShareParamEntity) {
        val param = ShareCreateParam()
        param.goodsId = shareParamEntity.goodsId
        param.landUrl = shareParamEntity.landUrl
        param.schemeCode = shareParamEntity.schemeCode
        param.adCode = shareParamEntity.adCode
        param.entranceInfo = shareParamEntity.entranceInfo
        param.mediaId = shareParamEntity.mediaId
        param.shareCustomParams = shareParamEntity.shareCustomParams
        adCode = param.adCode
        ShareInfoManager.queryGoodsShareInfo(
            param,
            object : BaseApiCallback<ShareInfoApiModel>(
                ShareInfoApiModel::class.java
            ) {

                override fun onFail(code: Int, e: Exception) {
                    // Once the activity is finishing or destroyed, callbacks return without
                    // touching dialogs, toasts or views.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    ProgressDialogManager.dismissDialog()
                    ToastUtils.showLong(e.message)
                }

                override fun onSucc(data: ShareInfoApiModel?) {
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    var baseData = data?.data
                    val goodsShareInfo = baseData?.wxkGoodsShareInfo
                    if (goodsShareInfo != null) {
                        shareInfoNewEntity = goodsShareInfo
                        shareInfoNewEntity?.shareCustomParams = shareParamEntity?.shareCustomParams
                        // The tracking ids and adCode are copied from the request, and _adCode
                        // takes the request value before updateAdCode runs.
                        shareInfoNewEntity?._entryId = shareParamEntity.entry_id
                        shareInfoNewEntity?._originId = shareParamEntity.origin_id
                        shareInfoNewEntity?._adCode = shareParamEntity.adCode

                        var adCode = baseData?.adCode
                        updateAdCode(adCode, shareInfoNewEntity?.shareInfo)
                        filterData(shareInfoNewEntity)
                        shareInfoNewEntity?.sr = shareParamEntity.tid
                        // The entity is fully prepared (ids, adCode, filtered posters, sr) before
                        // pages are built, because obtainBundle places this same entity in every
                        // page's arguments.
                        TaskUtils.execute(object : Runnable {
                            override fun run() {
                                run {
                                    initPageView()
                                    refreshData(shareInfoNewEntity)
                                }
                            }

                        }, true)
                    } else {
                        ProgressDialogManager.dismissDialog()
                        // A successful response without goods info shows a "no data" toast. A
                        // failed one shows the server message and, if a checkResult handler is
                        // set, passes the response to it along with the PID and statParam; any
                        // exception from that hand-off is printed and ignored.
                        if (data != null && data.isSuccess) {
                            ToastUtils.showShort("没有数据")
                        } else {
                            ToastUtils.showShort(data?.msg)
                            if (AdShareHelper.instance.checkResult != null){
                                try {
                                    var reqBaseParams = BaseReqParams()
                                    reqBaseParams.PID = AdShareHelper.instance.pid
                                    reqBaseParams.statParam = AdShareHelper.instance.statParam
                                    AdShareHelper.instance.checkResult.checkResp(this@ShareCreateActivity,data,reqBaseParams)
                                } catch (e : Exception){
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            })
        ProgressDialogManager.showDialog(this@ShareCreateActivity)
    }

    override fun finish() {
        super.finish()
        // Saves the tab title whenever the activity finishes, including after a failed load, where
        // pagerAdapter is null and nothing is written.
        saveLastCurrentItem()
    }


    /**
     * 获取上次进来的tab
     */
    private fun getLastCurrentItem(): Int {
        // Returns the position of the page whose title equals the saved one, or 0 when nothing is
        // saved or no page matches. For example, a saved material title with only two pages
        // present gives 0.
        var index = 0
        val value = MMKeyValue.inProc().getString("KEY_SHARE_TITLE")
        if (!TextUtils.isEmpty(value)) {
            if (pageInfos.size > 0) {
                for (i in 0 until pageInfos.size) {
                    if (TextUtils.equals(value, pageInfos.get(i).pageTitle)) {
                        index = i
                        break
                    }
                }
            }
        }
        return index
    }

    /**
     * 保存上次进来的tab
     */
    private fun saveLastCurrentItem() {
        val adapter = pagerAdapter
        if (adapter != null) {
            if (adapter.count > 0) {
                // Stores the title rather than the index, so the choice is found again even if the
                // material tab's presence changes page positions. An out-of-range selection saves
                // the first page's title.
                var index = tabPageIndicator!!.selectedPostion
                var name = adapter.getPageTitle(0).toString()
                if (index >= 0 && index < adapter.count) {
                    name = adapter.getPageTitle(index).toString()
                }
                MMKeyValue.inProc().setString("KEY_SHARE_TITLE", name)
            }
        }
    }

    companion object {
        const val TAB_NAME_POSTER: Int = 0
        const val TAB_NAME_SMALL_PROGRAMMER: Int = 1
        const val TAB_NAME_LINK: Int = 2
        const val TAB_NAME_MATERIAL: Int = 3
        /**
         * Serves both as the intent extra key for ShareParamEntity and as the Bundle key for the
         * entity passed to each page.
         */
        const val SHARE_CREATE_ACTIVITY_TAG = "ShareCreateActivity"
    }


    /**
     * A non-empty response adCode wins, then a non-empty shareInfo.adCode, and otherwise the
     * request's adCode set in requestData stays. The result is also written back into
     * shareParamEntity.
     */
    private fun updateAdCode(adCode: String?, shareInfo: ShareInfoNewBase.ShareInfo?) {
        if (adCode.isNullOrEmpty().not()) {
            this.adCode = adCode
        }
        if (TextUtils.isEmpty(adCode)) {
            if (shareInfo != null && (!TextUtils.isEmpty(shareInfo.adCode))) {
                this.adCode = shareInfo.adCode
            }
        } else {
            this.adCode = adCode
        }
        if (shareParamEntity != null) {
            shareParamEntity!!.adCode = this.adCode
        }
    }

}
