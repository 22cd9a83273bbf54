// Stand-in for Youbora's Plugin (a video-analytics service, not served): keeps the options, the
// activity and the adapter, and sends nothing.
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;

public class Plugin {

    private final Options options;
    private Activity activity;
    private Exoplayer2Adapter adapter;

    public Plugin(Options options, Context context) {
        this.options = options;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdapter(Exoplayer2Adapter adapter) {
        this.adapter = adapter;
        Log.i("Youbora", "adapter set for " + options);
    }
}
