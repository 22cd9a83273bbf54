// Stand-in for the Cast framework's SessionManager (it needs Google Play services): its listeners
// and its current session are the StandInCastDevice's.
package standin.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SessionManager.class)
public class ShadowSessionManager {

    /**
     * The Cast framework requires the main thread for this call; this stub accepts it from any
     * thread.
     */
    @Implementation
    @SuppressWarnings("unchecked")
    protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        if (listener != null && type.isAssignableFrom(CastSession.class)) {
            StandInCastDevice.sessionListeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    @Implementation
    protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class type) {
        StandInCastDevice.sessionListeners.remove(listener);
    }

    @Implementation
    protected CastSession getCurrentCastSession() {
        return StandInCastDevice.currentSession();
    }
}
