// Stand-in for the Cast framework's Session (it needs Google Play services): a session is
// connected while it is the StandInCastDevice's current one.
package standin.cast;

import com.google.android.gms.cast.framework.Session;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Session.class)
public class ShadowSession {

    @RealObject
    private Session session;

    @Implementation
    protected boolean isConnected() {
        return session == StandInCastDevice.currentSession();
    }
}
