/*
 * Receives the RxPermissions result for ApkUpdater.requestPermissionAndDownload. It calls
 * openDownloadUrl with the stored context only when the permission was granted, and a denial does
 * nothing.
 */
package com.welsaren.tanbei.base.widget;

import android.content.Context;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

class PermissionConsumer implements Consumer<Permission> {

    final Context context;
    final ApkUpdater owner;

    PermissionConsumer(ApkUpdater server, Context context) {
        this.owner = server;
        this.context = context;
    }

    @Override
    public void accept(Permission permission) {
        if (permission.granted) {
            owner.openDownloadUrl(context);
        }
    }
}
