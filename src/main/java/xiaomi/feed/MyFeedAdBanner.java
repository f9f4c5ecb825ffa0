/*
 * A feed ad that asks the SDK for 1080 by 270 images, a 4 to 1 shape.
 */
package xiaomi.feed;

import android.app.Activity;
import android.view.ViewGroup;

public class MyFeedAdBanner extends MyFeedAd {

    public MyFeedAdBanner(Activity activity, ViewGroup container, String posId) {
        super(activity, container, posId, 1080, 270);
    }
}
