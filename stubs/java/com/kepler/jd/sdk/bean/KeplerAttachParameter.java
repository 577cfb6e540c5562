// Stand-in for JD Kepler: extra parameters attached to an opened page (none are set by the app).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
