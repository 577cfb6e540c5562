/*
 * Request and response shapes for goods detail tasks: a goodsId goes out, and an optional list of
 * TaskInfo entries comes back.
 */
package com.jalsalia.vswxk.main.model.requestandresponse

import com.jalsalia.vswxk.base.entity.BaseEntity
import com.jalsalia.vswxk.base.request.BaseApiParam
import java.io.Serializable

class GoodsDetailActivityInfo: Serializable {

    //入参
    class RequestParam : BaseApiParam() {
        var goodsId: String? = null
    }

    //返回
    class Entity : BaseEntity() {
        var taskList: List<TaskInfo>? = null
    }

    class TaskInfo : Serializable {
        var taskNo: String? = null
        var taskDesc: String? = null
        /**
         * Both type and status hold -999 until assigned; taskType can also be set to null, status
         * cannot.
         */
        var taskType: Int? = -999
        var status = -999
        var detailLandUrl: String? = null
        var prizeAmount: String? = null
        var taskId: String? = null
        var taskTypeName: String? = null
    }
}
