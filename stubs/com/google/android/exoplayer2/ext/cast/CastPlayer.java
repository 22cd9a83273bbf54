// Stand-in for ExoPlayer's CastPlayer (its cast extension is not served): follows the Cast session
// of the CastContext it is given, hands items and seeks to its RemoteMediaClient, and keeps the
// position that an ended session had reached.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Unlike ExoPlayer's CastPlayer, this class implements no Player interface and informs no player
 * listeners; only session availability reaches a listener.
 */
public class CastPlayer {

    private final SessionManager sessionManager;
    private final SessionManagerListener<CastSession> sessionListener = new SessionListener();
    private SessionAvailabilityListener availabilityListener;
    private boolean playWhenReady;
    private long lastPositionMs;

    public CastPlayer(CastContext castContext) {
        sessionManager = castContext.getSessionManager();
        sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        availabilityListener = listener;
    }

    public void loadItem(MediaQueueItem item, long positionMs) {
        RemoteMediaClient client = remoteMediaClient();
        if (client != null) {
            client.queueLoad(new MediaQueueItem[] {item}, 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, positionMs, null);
        }
    }

    public void seekTo(long positionMs) {
        RemoteMediaClient client = remoteMediaClient();
        if (client != null) {
            client.seek(positionMs);
        }
    }

    public long getCurrentPosition() {
        RemoteMediaClient client = remoteMediaClient();
        return client == null ? lastPositionMs : client.getApproximateStreamPosition();
    }

    /**
     * Returns only the last value set here, while ExoPlayer's CastPlayer also follows the play
     * state the receiver reports.
     */
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        RemoteMediaClient client = remoteMediaClient();
        if (client != null) {
            if (playWhenReady) client.play(); else client.pause();
        }
    }

    /**
     * ExoPlayer's CastPlayer also ends the current Cast session on release; this stub only drops
     * its listeners.
     */
    public void release() {
        sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
        availabilityListener = null;
    }

    private RemoteMediaClient remoteMediaClient() {
        CastSession session = sessionManager.getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }

    private void notifyAvailability(boolean available) {
        if (availabilityListener != null) {
            if (available) availabilityListener.onCastSessionAvailable();
            else availabilityListener.onCastSessionUnavailable();
        }
    }

    private final class SessionListener implements SessionManagerListener<CastSession> {
        @Override public void onSessionStarted(CastSession session, String sessionId) { notifyAvailability(true); }
        @Override public void onSessionResumed(CastSession session, boolean wasSuspended) { notifyAvailability(true); }
        @Override public void onSessionEnded(CastSession session, int error) { notifyAvailability(false); }
        @Override public void onSessionStarting(CastSession session) { }
        @Override public void onSessionStartFailed(CastSession session, int error) { }
        @Override public void onSessionEnding(CastSession session) { lastPositionMs = getCurrentPosition(); }
        @Override public void onSessionResuming(CastSession session, String sessionId) { }
        @Override public void onSessionResumeFailed(CastSession session, int error) { }
        @Override public void onSessionSuspended(CastSession session, int reason) { }
    }
}
