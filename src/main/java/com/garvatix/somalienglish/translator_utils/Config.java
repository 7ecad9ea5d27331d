/*
 * Mutable static settings shared app-wide: Unity game id and placement names, loading and test
 * flags, and two ad counters.
 */
package com.garvatix.somalienglish.translator_utils;

public class Config {
    public static String GameID="YOUR_UNITY_GAME_ID";
    public static String interstitialAdPlacement="interstitialVideo";
    public static String REWARD_VIDEO_AD="rewardedVideo";
    public static String bannerAdPlacement="banner";
    public static boolean ENABLED_LOAD=true;
    public static boolean TEST_MODE=false;
    public static int adCount = 0;
    public static int adDisplay = 5;
}
