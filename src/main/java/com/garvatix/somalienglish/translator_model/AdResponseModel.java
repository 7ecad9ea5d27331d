/*
 * Gson model for a server JSON reply: a success flag plus a data block of remote app settings,
 * namely ad network choice and unit ids, push notification keys, privacy policy link, update
 * prompt, custom popups and a survey setting. Gson fills the nested classes by reflection using
 * the @SerializedName keys. Callers read everything through getters, walking from getData() down
 * to each nested object. Every value stays the raw string from the JSON, so any number or flag
 * parsing is left to the caller.
 */
package com.garvatix.somalienglish.translator_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * getData() returns null when the "data" key is missing, so callers should not assume it is set
 * just because the reply parsed.
 */
public class AdResponseModel {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    @SerializedName("data")
    private Data data;

    /**
     * Each key string below must match the server's JSON key character for character, including
     * ad_netwoork and survey_netwoork. Renaming a Java field is harmless, but changing a key
     * string leaves that field null without any error.
     */
    public class Data {
        @SerializedName("ad_netwoork_by")
        private String selectedAdNetwork;

        public String getSelectedAdNetwork() {
            return selectedAdNetwork;
        }

        public AdNetwork getAdNetwork() {
            return adNetwork;
        }

        public OneSignalAdDetails getOneSignalAdDetails() {
            return oneSignalAdDetails;
        }

        public String getPrivacyPolicyURL() {
            return privacyPolicyURL;
        }

        public AppUpdateResponse getAppUpdateResponse() {
            return appUpdateResponse;
        }

        /**
         * Returns the deserialized list itself rather than a copy, one entry per popup, or null
         * when the key is absent.
         */
        public List<CustomPopup> getCustomPopup() {
            return customPopup;
        }

        public SurveyMode getSurveyMode() {
            return surveyMode;
        }

        @SerializedName("ad_netwoork")
        @Expose
        private AdNetwork adNetwork;

        @SerializedName("app_onesignal_id")
        private OneSignalAdDetails oneSignalAdDetails;



        @SerializedName("privacy_policy")
        private String privacyPolicyURL;

        @SerializedName("app_update_popup_id")
        private AppUpdateResponse appUpdateResponse;

        @SerializedName("custom_popup")
        private List<CustomPopup> customPopup;

        @SerializedName("survey_netwoork")
        private SurveyMode surveyMode;
    }

    public class AdNetwork {
        public String getIntersitailAdClick() {
            return intersitailAdClick;
        }

        public String getAppodealADId() {
            return appodealADId;
        }

        /**
         * Reads the game_id field, so the Unity identifier comes from the "game_id" key.
         */
        public String getUnityADId() {
            return game_id;
        }

        public String getAdmobBannerAdID() {
            return admobBannerAdID;
        }

        public String getAdmobIntersitialAdId() {
            return admobIntersitialAdId;
        }

        public String getFacebookBannerAdID() {
            return facebookBannerAdID;
        }

        public String getFacebookInterstialAdid() {
            return facebookInterstialAdid;
        }

        public String getAdmobRewardedVideoAdID() {
            return admobRewardedVideoAdID;
        }

        public String getFacebookRewardAdID() {
            return facebookRewardAdID;
        }

        /**
         * Kept as a string; nothing here converts it to a count.
         */
        @SerializedName("interstital_clicks")
        private String intersitailAdClick;

        @SerializedName("appodeal_ad_id")
        private String appodealADId="";

        @Expose
        @SerializedName("game_id")
        private String game_id="";

        @SerializedName("banner_id")
        private String admobBannerAdID="";

        @SerializedName("interstital_id")
        private String admobIntersitialAdId="";

        @SerializedName("facebook_banner_id")
        private String facebookBannerAdID="";

        @SerializedName("facebook_interstital_id")
        private String facebookInterstialAdid="";

        @SerializedName("admob_reward_id")
        private String admobRewardedVideoAdID="";

        @SerializedName("facebook_reward_id")
        private String facebookRewardAdID="";
    }

    public class OneSignalAdDetails {
        public String getOneSignalAppID() {
            return oneSignalAppID;
        }

        public String getRestAPIKey() {
            return restAPIKey;
        }

        @SerializedName("onesignal_app_id")
        private String oneSignalAppID;

        @SerializedName("onesignal_rest_key")
        private String restAPIKey;


    }

    public class AppUpdateResponse {
        public String getShowHide() {
            return showHide;
        }

        /**
         * Returned as text, so a caller comparing it with the installed version code must parse it
         * and cope with non-numeric values.
         */
        public String getNewVersionCode() {
            return newVersionCode;
        }

        public String getDescription() {
            return description;
        }

        public String getAppLink() {
            return appLink;
        }

        public String getCancelOption() {
            return cancelOption;
        }

        @SerializedName("show_hide")
        private String showHide="";

        @SerializedName("new_app_version_code")
        private String newVersionCode="";

        @SerializedName("description")
        private String description="";

        @SerializedName("app_link")
        private String appLink;

        @SerializedName("cancel_option")
        private String cancelOption;
    }

    /**
     * Unlike the other nested classes, these fields are package-private, so code in this package
     * can read them directly as well as through the getters.
     */
    public class CustomPopup {
        @SerializedName("show_hide")
        String showHide="";

        public String getShowHide() {
            return showHide;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getCancelOption() {
            return cancelOption;
        }

        public String getAppUrl() {
            return appUrl;
        }

        @SerializedName("image")
        String imageUrl;

        @SerializedName("description")
        String description;

        @SerializedName("cancel_option")
        String cancelOption;

        @SerializedName("app_link")
        String appUrl;
    }

    /**
     * Both values are returned as raw strings; interpreting key and status is left to the caller.
     */
    public class SurveyMode {
        @SerializedName("key")
        String key="";

        public String getKey() {
            return key;
        }

        public String getStatus() {
            return status;
        }

        @SerializedName("status")
        String status;

    }
}
