/*
 * Request parameters holding a page, a nullable hyalineFlag and a params string.
 */
package com.jalsalia.vswxk.main.model.requestandresponse

import com.jalsalia.vswxk.base.request.BaseApiParam
import java.io.Serializable

class WxQrcodeModel: Serializable {
    class Params: BaseApiParam(){
        var page: String? = null

        var hyalineFlag: Boolean? = null

        var params: String? = null
    }
}
