package com.lanvania.one.model;

import java.io.Serializable;

/**
 * Shared answer of checkUpdate (versionCode, versionName, forces, url, description),
 * getScreenAdInfo (adImageUrl, link_route, link_value), getAnnounceMentDetail and getPrivacyPolicy
 * (list) and getAppConfig; each fills its own fields. Passed to the settings screens as an extra.
 */
public class VersionInfo implements Serializable {

    private int versionCode;
    private String versionName;
    /**
     * 1 when the update must be installed.
     */
    private int forces;
    /**
     * Download URL of the APK.
     */
    private String url;
    private String description;
    private String adImageUrl;
    /**
     * "1" opens link_value as a web page, "2" opens the package with id link_value.
     */
    private String link_route;
    private String link_value;
    private ListBean list;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getForces() {
        return forces;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getLink_route() {
        return link_route;
    }

    public String getLink_value() {
        return link_value;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String main_title;
        /**
         * HTML of the announcement or policy.
         */
        private String content;

        public String getMain_title() {
            return main_title;
        }

        public String getContent() {
            return content;
        }
    }
}
