// Stand-in for JD Kepler: progress of opening a JD page (1 = started, 3 = page opened).
package com.kepler.jd.Listener;

public interface OpenAppAction {
    int OpenAppAction_start = 1;
    int OpenAppAction_result_APP = 3;

    void onStatus(int status);
}
