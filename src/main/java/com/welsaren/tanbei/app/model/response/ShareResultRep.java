/*
 * Holds share content as three text messages plus a list of image addresses.
 */
package com.welsaren.tanbei.app.model.response;

import java.util.ArrayList;

public class ShareResultRep {
    public String recommendMessage;
    public String commentMessage;

    public String lastMessage;
    public ArrayList<String> images;
}
