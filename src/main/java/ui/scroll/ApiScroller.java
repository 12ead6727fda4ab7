/*
 * Scroller that also forwards computeScrollOffset, which advances the OverScroller animation and
 * reports whether it is still running.
 */
package ui.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ApiScroller extends BaseScroller {
    public ApiScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset(){
        return scroller.computeScrollOffset();
    }
}
