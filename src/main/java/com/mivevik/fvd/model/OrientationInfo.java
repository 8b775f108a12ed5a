/*
 * Pairs an integer flag with a list of VideoInfo entries.
 */
package com.mivevik.fvd.model;

import java.util.ArrayList;

public class OrientationInfo {
    public int flag;
    public ArrayList<VideoInfo> filelist;
}
