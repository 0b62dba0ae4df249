// Stand-in for ShareSDK's Platform (see ShareSDK.java). share completes with the given params, or
// fails when an image share has no image; showUser completes with a user map. Each action is
// logged under the tag "ShareSDK".
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only logs; the real SDK also clears this platform's stored authorization.
     */
    public void removeAccount(boolean removeCookie) {
        Log.d("ShareSDK", "removeAccount " + name);
    }

    /**
     * Reports at once on the calling thread, with the params themselves as the result; the real
     * SDK reports only after the platform answers.
     */
    public void share(ShareParams params) {
        Log.d("ShareSDK", "share " + name + " " + params.keySet());
        if (listener == null) return;
        if (TextUtils.isEmpty((String) params.get("imageUrl")) && params.get("imageData") == null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("no image to share"));
        } else {
            listener.onComplete(this, ACTION_SHARE, params);
        }
    }

    public void showUser(String account) {
        Log.d("ShareSDK", "showUser " + name);
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", UUID.randomUUID().toString());
        user.put("nickname", name + " user");
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, user);
    }

    public static class ShareParams extends HashMap<String, Object> {

        public void setTitle(String title) {
            put("title", title);
        }

        public void setShareType(int shareType) {
            put("shareType", shareType);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            put("imageData", imageData);
        }
    }
}
