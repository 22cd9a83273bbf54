/*
 * Two lifecycle states, started and ended, for a dispatched job.
 */
package it.lanvifen.lvftv.Commons;

enum DispatchStatus {
    Started,
    Ended
}
