/*
 * A Retrofit callback type whose interface field status is implicitly static and final, so it is
 * always Started.
 */
package it.lanvifen.lvftv.Commons;

import retrofit2.Callback;

public interface DispatchableCallback<T> extends Callback {
    public DispatchStatus status = DispatchStatus.Started;

}
