/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.face;

import android.content.Context;

public interface IFloatView {
    void showFloatView(Context context);

    void closeFloatView(Context context);
}
