// Stand-in for a Cast device on the network and the Play services that reach it (neither is here):
// it keeps the media item it is given and plays, pauses, seeks and reports it on the app's clock.
// A run connects it, as a user picks it in the cast dialog, and disconnects it; each fires the
// session listeners that the app registered. The shadows beside it route the Cast framework here.
package standin.cast;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;

import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class StandInCastDevice {

    static final List<SessionManagerListener<CastSession>> sessionListeners = new ArrayList<>();
    static final List<CastStateListener> stateListeners = new ArrayList<>();
    private static CastSession session;
    private static MediaInfo media;
    private static boolean playing;
    private static long positionMs;
    private static long positionAt;

    private StandInCastDevice() {
    }

    /** Starts a session with the device, as picking it in the cast dialog does. */
    public static void connect() {
        session = Shadow.newInstanceOf(CastSession.class);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(sessionListeners)) {
            listener.onSessionStarting(session);
        }
        notifyCastState();
        String sessionId = UUID.randomUUID().toString();
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(sessionListeners)) {
            listener.onSessionStarted(session, sessionId);
        }
    }

    /** Ends the session, as stopping casting in the cast dialog does. */
    public static void disconnect() {
        CastSession ended = session;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(sessionListeners)) {
            listener.onSessionEnding(ended);
        }
        session = null;
        notifyCastState();
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(sessionListeners)) {
            listener.onSessionEnded(ended, 0);
        }
    }

    /** The item the device holds, or null when nothing is loaded. */
    public static MediaInfo getMedia() {
        return media;
    }

    public static boolean isPlaying() {
        return playing;
    }

    static CastSession currentSession() {
        return session;
    }

    static int castState() {
        return session == null ? CastState.NOT_CONNECTED : CastState.CONNECTED;
    }

    static void load(MediaInfo item, long startMs, boolean autoplay) {
        media = item;
        seek(startMs);
        play(autoplay);
    }

    static void seek(long toMs) {
        positionMs = toMs;
        positionAt = SystemClock.uptimeMillis();
    }

    static void play(boolean play) {
        seek(position());
        playing = play && media != null;
    }

    static void stop() {
        media = null;
        playing = false;
        seek(0);
    }

    static long position() {
        return playing ? positionMs + SystemClock.uptimeMillis() - positionAt : positionMs;
    }

    static void reset() {
        sessionListeners.clear();
        stateListeners.clear();
        session = null;
        stop();
    }

    private static void notifyCastState() {
        int state = castState();
        for (CastStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
