/*
 * Plain holder of the values returned when a live session starts, read through its public fields.
 */
package com.alnelin.nineteen.ui.home;

/**
 * Filled from the start-live response. Fields are empty strings when their keys are absent.
 */
public class LiveStartInfo {
    public String livePasswordA;
    public String livePasswordB;
    public String sharePassword;
    public String shareTitle;
    public String liveRecordId; // 直播记录id
}
