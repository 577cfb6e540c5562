/*
 * Wraps the global EventBus behind one shared instance. Events go to the local bus, or to the
 * multi-process poster configured in VCSPCommonsConfig when requested. Multi-process posts are
 * dropped when no poster is configured.
 */
package com.synerel.vcsp.common.event;

import com.synerel.vcsp.common.utils.VCSPCommonsConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * description ： EventBus 单例类 .
 */
public class VCSPVipEventbus {

    private static VCSPVipEventbus eventbus = new VCSPVipEventbus();

    private VCSPVipEventbus() {
    }

    public static VCSPVipEventbus getDefault() {
        return eventbus;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }


    /**
     * true routes through the multi-process poster with the flag set, false posts locally.
     */
    public void post(Object event, boolean multiProcess) {
        if (multiProcess) {
            if (VCSPCommonsConfig.getMultiProcessEventPost() != null) {
                VCSPCommonsConfig.getMultiProcessEventPost().notifyEvent(event, true);
            }
        } else {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 多进程发送事件
     *
     * @param event 事件类
     */
    public void postEx(Object event) {
        if (VCSPCommonsConfig.getMultiProcessEventPost() != null) {
            VCSPCommonsConfig.getMultiProcessEventPost().notifyEvent(event, true);
        }
    }

    public void postSticky(Object event, boolean multiProcess) {
        if (multiProcess) {
            if (VCSPCommonsConfig.getMultiProcessEventPost() != null) {
                // The sticky multi-process path calls the one-argument notifyEvent. The local path
                // keeps the event so later subscribers still receive the latest one.
                VCSPCommonsConfig.getMultiProcessEventPost().notifyEvent(event);
            }
        } else {
            EventBus.getDefault().postSticky(event);
        }
    }


    public void register(Object object) {
        try {
            // Exceptions are swallowed, such as EventBus rejecting a class with no @Subscribe
            // methods or a repeat registration.
            EventBus.getDefault().register(object);
        } catch (Exception e) {

        }
    }


    public synchronized void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }
}
