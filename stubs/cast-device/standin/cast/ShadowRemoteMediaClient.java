// Stand-in for the Cast framework's RemoteMediaClient (it needs Google Play services): hands each
// call to the StandInCastDevice. The calls answer no PendingResult, which no caller reads.
package standin.cast;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RemoteMediaClient.class)
public class ShadowRemoteMediaClient {

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
        StandInCastDevice.load(request.getMediaInfo(), request.getCurrentTime(), Boolean.TRUE.equals(request.getAutoplay()));
        return null;
    }

    /**
     * Unlike the real client, which loads the whole queue with its repeat mode and custom data,
     * this stub loads only the item at startIndex and ignores the other arguments.
     */
    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> queueLoad(MediaQueueItem[] items, int startIndex,
            int repeatMode, long playPosition, JSONObject customData) {
        MediaQueueItem item = items[startIndex];
        StandInCastDevice.load(item.getMedia(), playPosition, item.getAutoplay());
        return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> seek(long position) {
        StandInCastDevice.seek(position);
        return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> play() {
        StandInCastDevice.play(true);
        return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> pause() {
        StandInCastDevice.play(false);
        return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
        StandInCastDevice.stop();
        return null;
    }

    @Implementation
    protected long getApproximateStreamPosition() {
        return StandInCastDevice.position();
    }
}
