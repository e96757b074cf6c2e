// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. Nothing is
// sent anywhere: share() reports the share as completed to the listener on the main thread, so
// that the app's own code after a share runs.
package cn.sharesdk.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    private static final int ACTION_SHARE = 1;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    /** No platform client app is reachable from this stand-in. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>()));
        }
    }

    @Override
    public String toString() {
        return name;
    }

    /** What to share; the stand-in only keeps it. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private Activity activity;
        private String imageUrl;
        private int shareType;
        private String site;
        private String siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
