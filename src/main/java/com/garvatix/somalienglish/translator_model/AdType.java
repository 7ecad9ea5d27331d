/*
 * Ad providers the app can select, including a combined Unity-and-Appodeal option.
 */
package com.garvatix.somalienglish.translator_model;

public enum AdType {
    ADMOB, APPODEAL, UNITY, FACEBOOK , UNITY_APPODEAL;
}
