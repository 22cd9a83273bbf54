// Stand-in for the Cast framework's CastContext (it needs Google Play services): one shared
// context built from the app's OptionsProvider, whose sessions and cast state are the
// StandInCastDevice's.
package standin.cast;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

@Implements(CastContext.class)
public class ShadowCastContext {

    private static CastContext shared;
    private static CastOptions options;
    private static SessionManager sessionManager;

    /**
     * The Cast framework requires this call on the main thread; this stub accepts any thread and
     * keeps the first context it builds until reset.
     */
    @Implementation
    protected static CastContext getSharedInstance(Context context) throws Exception {
        if (shared == null) {
            Context app = context.getApplicationContext();
            String providerName = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
            OptionsProvider provider = (OptionsProvider) Class.forName(providerName).getDeclaredConstructor().newInstance();
            options = provider.getCastOptions(app);
            sessionManager = Shadow.newInstanceOf(SessionManager.class);
            shared = Shadow.newInstanceOf(CastContext.class);
        }
        return shared;
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    @Implementation
    protected int getCastState() {
        // The framework's cast state can also be NO_DEVICES_AVAILABLE or CONNECTING; this stub
        // reports only NOT_CONNECTED or CONNECTED.
        return StandInCastDevice.castState();
    }

    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
        StandInCastDevice.stateListeners.add(listener);
    }

    @Implementation
    protected void removeCastStateListener(CastStateListener listener) {
        StandInCastDevice.stateListeners.remove(listener);
    }

    /** The routes of Cast devices that run the app's receiver. */
    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId()))
                .build();
    }

    /** Each test is a new process: no context, no session, nothing on the device. */
    @Resetter
    public static void reset() {
        shared = null;
        StandInCastDevice.reset();
    }
}
