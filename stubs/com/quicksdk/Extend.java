package com.quicksdk;

/**
 * Stand-in for the channel SDK's extras: no channel package is here, so the channel number is a
 * plain constant.
 */
public class Extend {
    public static final int CHANNEL_TYPE = 1;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
