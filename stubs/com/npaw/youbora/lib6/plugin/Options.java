// Stand-in for Youbora's Options (com.npaw.youbora, a video-analytics service, not served): holds
// the values the player sets.
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;

/**
 * Unlike Youbora's Options, which has getters, this stub only stores values in a Bundle, read back
 * solely by toString.
 */
public class Options {

    private final Bundle values = new Bundle();

    public void setAccountCode(String value) { values.putString("accountCode", value); }
    public void setContentCustomDimension1(String value) { values.putString("contentCustomDimension1", value); }
    public void setContentCustomDimension3(String value) { values.putString("contentCustomDimension3", value); }
    public void setContentResource(String value) { values.putString("contentResource", value); }
    public void setContentTitle(String value) { values.putString("contentTitle", value); }
    public void setContentId(String value) { values.putString("contentId", value); }
    public void setContentIsLive(Boolean value) { values.putSerializable("contentIsLive", value); }
    public void setContentGenre(String value) { values.putString("contentGenre", value); }
    public void setContentSeason(String value) { values.putString("contentSeason", value); }

    @Override
    public String toString() {
        return values.toString();
    }
}
