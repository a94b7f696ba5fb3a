/*
 * Fixed integer ids from 0 to 14, one per name, with the names after _all in alphabetical order.
 * As compile-time constants they are inlined into classes that use them, so renumbering requires
 * rebuilding those classes.
 */
package com.velnetec.rossmaxconnect;

/**
 * BR - 資料綁定生成的資源類別
 */
public class BR {
    public static final int _all = 0;
    public static final int addFriend = 1;
    public static final int caring = 2;
    public static final int edit = 3;
    public static final int profile = 4;
    public static final int vmAcctEnter = 5;
    public static final int vmBaby = 6;
    public static final int vmCaring = 7;
    public static final int vmHealth = 8;
    public static final int vmMeasWT = 9;
    public static final int vmSetRegion = 10;
    public static final int vmUpgrade = 11;
    public static final int vmVerify = 12;
    public static final int vmWeight = 13;
    public static final int wizard = 14;
}
