/*
 * Share payload made of three message strings and a list of image strings.
 */
package com.welsaren.tanbei.home.model;

import java.util.ArrayList;

public class ShareResult {
    public String commentMessage;
    public String recommendMessage;
    public String lastMessage;
    public ArrayList<String> images;
}
