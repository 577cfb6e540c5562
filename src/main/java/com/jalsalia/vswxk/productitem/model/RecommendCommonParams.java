package com.jalsalia.vswxk.productitem.model;

//推荐相关基础参数
public class RecommendCommonParams{
    public String headerTips;
    public String footerTips;
    public String loadCpName;//调用的接口名称 eg: detail_xstj_api、cnxh_api
    /**
     * Defaults to 1 unless a caller sets it.
     */
    public int minNum=1;//最少显示的数量
    public boolean isShowMargin=true;//Item与Item间隔是否显示
}
