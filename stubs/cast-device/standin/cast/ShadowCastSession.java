// Stand-in for the Cast framework's CastSession (it needs Google Play services): a session with
// the StandInCastDevice, whose media it reaches through one RemoteMediaClient.
package standin.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(CastSession.class)
public class ShadowCastSession extends ShadowSession {

    private final RemoteMediaClient remoteMediaClient = Shadow.newInstanceOf(RemoteMediaClient.class);

    @Implementation
    protected RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
