package com.welsaren.common.api.refector;

/**
 * describe: 请求步骤校验流程(校验类与配置类强绑定)
 */
abstract class IApiStepProcess {
    /**
     * Set by bind; steps read the config and write results into the shared state.
     */
    protected ApiRequest.RequestConfig requestConfig;
    protected ApiRequest.RequestState requestState;

    /**
     * Set by init in the older pipeline (ApiStepProcessor), whose steps read the param model and
     * write into the process model.
     */
    protected ApiModel.ApiParamModel paramModel;
    protected ApiModel.ApiProccessModel proccessModel;

    public void init(ApiModel.ApiParamModel paramModel, ApiModel.ApiProccessModel proccessModel) {
        this.paramModel = paramModel;
        this.proccessModel = proccessModel;
    }

    /**
     * Older-pipeline twin of isReady: param model, process model, context, request builder and URL
     * must all be set.
     */
    public boolean checkParamValidate() {
        return !(paramModel == null || proccessModel == null || paramModel.context == null || proccessModel.request == null || proccessModel.url == null);
    }

    /**
     * Older-pipeline entry point; runs the step.
     */
    public boolean process() throws Exception {
        return execute2();
    }

    /**
     * 绑定配置快照
     *
     * @param requestConfig 配置快照
     */
    public void bind(ApiRequest.RequestConfig requestConfig, ApiRequest.RequestState requestState) {
        // Both are held by reference, so a step's writes to requestState are seen by later steps
        // and by the caller.
        this.requestConfig = requestConfig;
        this.requestState = requestState;
    }

    /**
     * 是否已完成初始化
     */
    public boolean isReady() {
        // Ready only when config, state, context, call builder and URL are all non-null; every
        // step returns false otherwise.
        return (requestConfig == null || requestState == null || requestConfig.context == null || requestState.callBuilder == null || requestState.url == null) == false;
    }

    /**
     * 执行步骤
     *
     * @return 是否校验成功
     */
    public abstract boolean execute2() throws Exception;
}
