/*
 * Collects per-request network timing records, grouped by a caller-chosen key, while a static
 * enabled flag is on. addRecord (RequestTimings) and add (HttpStepTimeRecord) both map their
 * fields into addRecordFields, which appends a timestamped NetRecord to that key's
 * TimeRangeNetRecord. onStart and onStop bracket a request: onStop posts a settle message and
 * re-arms a five-minute timer on the handler. calculateAverage reduces one key's records to a
 * single averaged NetRecord. A phone-state listener and a Wi-Fi broadcast receiver keep the latest
 * signal levels on a 0 to 31 scale.
 */
package com.welsaren.common.api.refector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.text.TextUtils;

import com.welsaren.common.flag.GlobalFlag;
import com.welsaren.tanbei.common.base.log.TraceLog;

import java.util.HashMap;

/**
 * describe: API网络请求数据结算管理器
 */
public class NetDataSettleManager {
    /**
     * 5 * 60 * 1000 = 300000 ms between settle messages.
     */
    private final static int SETTLE_DELAY_MS = 5 * 60 * 1000;
    /**
     * One what value serves both the immediate settle and the delayed timer, so removeMessages
     * clears either kind.
     */
    private final static int SETTLE_MESSAGE_WHAT = 1;
    /**
     * Guards every public entry point and the settle handler; while false, each of them returns
     * without doing anything.
     */
    private static boolean enabled;
    public static Class settleClass = null;
    /**
     * Lazily created singleton, handed out by getInstance.
     */
    private static NetDataSettleManager instance = null;
    private static final Class logTag = NetDataSettleManager.class;
    private Handler handler;
    /**
     * Records per unique key. Each TimeRangeNetRecord holds NetRecords keyed by the time they were
     * added.
     */
    private HashMap<String, TimeRangeNetRecord<NetRecord>> recordsByKey;
    private SignalStrengthListener phoneSignalListener;
    private WifiSignalStrengthChangedReceiver wifiReceiver;
    /**
     * Latest Wi-Fi level from WifiSignalStrengthChangedReceiver, from 0 to 31.
     */
    private int wifiSignalLevel;
    /**
     * Latest phone level from SignalStrengthListener, from 0 to 31. It is also set from CDMA
     * readings.
     */
    private int gsmSignalLevel;
    /**
     * calculateSignalLevel buckets a dBm value into this many levels, giving results from 0 to 31.
     */
    private static final int SIGNAL_LEVEL_NUM_LEVELS = 32;
    /**
     * Set by onStart and cleared by onStop, so an onStop without a matching onStart does nothing.
     */
    private boolean started = false;

    private NetDataSettleManager() {
    }

    /**
     * 刷新结算定时器
     */
    private void restartTimer() {
        // Removing first leaves at most one pending settle message. Repeated calls therefore push
        // the next settle back by a full five minutes instead of stacking timers.
        if (handler != null) {
            handler.removeMessages(SETTLE_MESSAGE_WHAT);
            handler.sendEmptyMessageDelayed(SETTLE_MESSAGE_WHAT, SETTLE_DELAY_MS);
        }
    }

    /**
     * 当request启动是,触发的开始点
     */
    public void onStart() {
        TraceLog.debug(logTag, "onStart-> " + isEnabled() + " " + started);
        // Does nothing while disabled, so the matching onStop also finds started false and
        // returns.
        if (!isEnabled()) {
            return;
        }
        started = true;
    }

    /**
     * 当request结束时,触发的结束点
     */
    public void onStop() {
        TraceLog.debug(logTag, "onStop-> " + isEnabled() + " " + started);
        if (!isEnabled() || !started) {
            return;
        }
        // Cleared before posting, so a second onStop for the same request returns early at the
        // check above.
        started = false;
        handler.sendEmptyMessage(SETTLE_MESSAGE_WHAT);
        restartTimer();
    }

    /**
     * 获取结算类实例对象
     */
    public static NetDataSettleManager getInstance() {
        // Double-checked creation: the outer check skips the lock once an instance exists, and the
        // inner check stops a second thread that also saw null from creating another one.
        if (instance == null) {
            synchronized (NetDataSettleManager.class) {
                if (instance == null) {
                    instance = new NetDataSettleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断结算器是否启用
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 添加一条请求结算数据
     *
     * @param uniqueKey    唯一标示符
     * @param requestTimes 一次网络请求的结算数据
     */
    public void addRecord(String uniqueKey, RequestTimings requestTimes) {
        if (!isEnabled()) return;
        // An empty key or null timings are dropped silently.
        if (TextUtils.isEmpty(uniqueKey) || requestTimes == null) return;

        // Maps the RequestTimings getters onto the field order of addRecordFields.
        addRecordFields(uniqueKey, requestTimes.getHost(), requestTimes.getDataLength(), requestTimes.getTotalDuration(), requestTimes.getPrepareDuration(),
                requestTimes.getDnsDuration(), requestTimes.getConnectDuration(), requestTimes.getWaitDuration(), requestTimes.getRequestDuration(),
                requestTimes.getResponseWaitDuration(), requestTimes.getDownloadDuration(), requestTimes.getStatusCode());

    }

    /**
     * Older-pipeline form of addRecord, taking the timings of ApiStepProcessor.
     */
    public void add(String uniqueKey, HttpStepTimeRecord record) {
        if (!isEnabled()) return;
        if (TextUtils.isEmpty(uniqueKey) || record == null) return;

        // The older record is mapped onto the same NetRecord layout: latency fills
        // prepareDuration, and sslCostTime fills waitDuration.
        addRecordFields(uniqueKey, record.getHost(), record.getContentLength(), record.duration(), record.latency(),
                record.dnsCostTime(), record.connectionCostTime(), record.sslCostTime(), record.requestCostTime(),
                record.waitResponseCostTime(), record.responseCostTime(), record.getCode());
    }

    /**
     * 实际向结算锁添加一条网络请求数据
     *
     * @param uniqueKey            唯一标示符
     * @param host                 网络请求的host地址
     * @param dataLength           网络数据传输大小
     * @param totalDuration        网络请求周期
     * @param prepareDuration      网络请求准备时长
     * @param dnsDuration          网络请求DNS查询时长
     * @param connectDuration      网络请求连接时长
     * @param waitDuration         网络请求等待时长
     * @param requestDuration      网络请求请求时长
     * @param responseWaitDuration 网络请求响应等待时长
     * @param downloadDuration     网络请求下载时长
     * @param statusCode           网络请求状态码
     */
    public void addRecordFields(String uniqueKey, String host, long dataLength, int totalDuration, int prepareDuration
            , int dnsDuration, int connectDuration, int waitDuration, int requestDuration, int responseWaitDuration, int downloadDuration, int statusCode) {
        if (!isEnabled()) return;
        if (TextUtils.isEmpty(uniqueKey)) return;

        //获取或新建策点
        TimeRangeNetRecord<NetRecord> key = recordsByKey.get(uniqueKey);
        if (key == null) {
            key = new TimeRangeNetRecord<>();
            recordsByKey.put(uniqueKey, key);
        }

        //创建一个queue数据
        NetRecord data = new NetRecord();
        data.host = host;
        data.dataLength = dataLength;
        data.totalDuration = totalDuration;
        data.prepareDuration = prepareDuration;
        data.dnsDuration = dnsDuration;
        data.connectDuration = connectDuration;
        data.waitDuration = waitDuration;
        data.requestDuration = requestDuration;
        data.responseWaitDuration = responseWaitDuration;
        data.downloadDuration = downloadDuration;
        data.statusCode = statusCode;

        // Stamped with the wall-clock time of insertion, not the request's own start time.
        key.put(System.currentTimeMillis(), data);

        // The record is logged only when GlobalFlag reports enabled.
        if (GlobalFlag.getInstance().getEnabled()) {
            TraceLog.debug(logTag, "add-> data: " + data.toString());
        }
    }

    /**
     * 计算结算数据的平均值
     *
     * @param netRecords 结算数据列表
     */
    private NetRecord calculateAverage(TimeRangeNetRecord<NetRecord> netRecords) {
        // Returns null for a missing or empty series, which also keeps the divisions by size below
        // from dividing by zero.
        if (netRecords == null || netRecords.size() == 0) {
            return null;
        }

        NetRecord data = new NetRecord();
        // The divisor is the count of all records, including those without status 200.
        int size = netRecords.size();
        int dataLength = 0;
        int totalDuration = 0;
        int prepareDuration = 0;
        int dnsDuration = 0;
        int connectDuration = 0;
        int waitDuration = 0;
        int requestDuration = 0;
        int responseWaitDuration = 0;
        int downloadDuration = 0;
        for (int i = 0; i < size; i++) {
            NetRecord record = netRecords.get(i);

            //筛选请求结果为requestSuccess的数据
            int code = record.statusCode;
            // Only status-200 records add to the sums. Any other status is tallied in
            // errorCodeCounts, keyed by status code.
            if (code == 200) {
                // Each length is cast to int before it is added.
                dataLength += (int) record.dataLength;
                totalDuration += record.totalDuration;
                prepareDuration += record.prepareDuration;
                dnsDuration += record.dnsDuration;
                connectDuration += record.connectDuration;
                waitDuration += record.waitDuration;
                requestDuration += record.requestDuration;
                responseWaitDuration += record.responseWaitDuration;
                downloadDuration += record.downloadDuration;
            } else {
                // The map is created lazily, so it stays null when every record has status 200.
                if (data.errorCodeCounts == null) {
                    data.errorCodeCounts = new HashMap<>();
                }
                Integer count = data.errorCodeCounts.get(record.statusCode);
                if (count == null) {
                    count = 0;
                }
                data.errorCodeCounts.put(record.statusCode, count + 1);
            }
        }

        // count is the full size, including records without status 200.
        data.count = size;
        // The sums cover only status-200 records but are divided by all records. Example:
        // durations 100 and 300 from two 200s plus one 500 give totalDuration 400 / 3 = 133 by
        // integer division.
        data.dataLength = dataLength / size;
        data.totalDuration = totalDuration / size;
        data.prepareDuration = prepareDuration / size;
        data.dnsDuration = dnsDuration / size;
        data.connectDuration = connectDuration / size;
        data.waitDuration = waitDuration / size;
        data.requestDuration = requestDuration / size;
        data.responseWaitDuration = responseWaitDuration / size;
        data.downloadDuration = downloadDuration / size;
        return data;
    }

    /**
     * 结算锁定时器处理类
     */
    private class SettleHandler extends Handler {

        public SettleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only SETTLE_MESSAGE_WHAT is handled; other what values are ignored.
            switch (msg.what) {
                case SETTLE_MESSAGE_WHAT:  //结算数据结算触发
                    if (!isEnabled()) return;
                    // Reschedules itself, so settling recurs every SETTLE_DELAY_MS while the flag
                    // is on. The early return when the flag is off ends the cycle.
                    sendEmptyMessageDelayed(SETTLE_MESSAGE_WHAT, SETTLE_DELAY_MS);   //继续下一次结算计时
                    break;
            }
        }
    }

    /**
     * 手机网络信号监听器
     */
    private class SignalStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            int asu;
            // GSM reports strength in ASU from 0 to 31, or 99 for unknown. 2 * asu - 113 converts
            // it to dBm, so 20 gives -73. The CDMA branch already reads dBm.
            if (signalStrength.isGsm()) {
                if (signalStrength.getGsmSignalStrength() != 99) {
                    asu = signalStrength.getGsmSignalStrength() * 2 - 113;
                } else {
                    // 99 is passed on unchanged rather than converted.
                    asu = signalStrength.getGsmSignalStrength();
                }
            } else {
                asu = signalStrength.getCdmaDbm();
            }
            gsmSignalLevel = WifiManager.calculateSignalLevel(asu, SIGNAL_LEVEL_NUM_LEVELS);
        }

    }

    /**
     * wifi信号变化接收器
     */
    private class WifiSignalStrengthChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int asu = 0;
            if (intent != null) {
                // Reads the new RSSI in dBm from the broadcast extra. A missing intent or extra
                // yields 0, which maps to the top level, 31.
                asu = intent.getIntExtra("newRssi", 0);
            }
            wifiSignalLevel = WifiManager.calculateSignalLevel(asu, SIGNAL_LEVEL_NUM_LEVELS);
        }
    }
}
