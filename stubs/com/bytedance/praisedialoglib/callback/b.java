// Stand-in for the praise (app rating) dialog library: the host draws its own dialog into dialogView.
package com.bytedance.praisedialoglib.callback;

import android.view.View;

public interface b {
    void a(View dialogView, String eventFrom);
}
