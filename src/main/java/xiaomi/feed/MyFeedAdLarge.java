/*
 * A feed ad that asks the SDK for 1080 by 608 images, close to 16 by 9 (1080 / 16 × 9 = 607.5).
 */
package xiaomi.feed;

import android.app.Activity;
import android.view.ViewGroup;

public class MyFeedAdLarge extends MyFeedAd {

    public MyFeedAdLarge(Activity activity, ViewGroup container, String posId) {
        super(activity, container, posId, 1080, 608);
    }
}
