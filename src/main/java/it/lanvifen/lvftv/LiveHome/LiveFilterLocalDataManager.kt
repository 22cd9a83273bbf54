/*
 * Keeps live filter categories in memory only. getFilters returns null until saveFilters is
 * called, and LiveHomeInteractor takes that null as the cue to fetch them remotely.
 */
package it.lanvifen.lvftv.LiveHome

import it.lanvifen.lvftv.Models.LiveFilterCategory

class LiveFilterLocalDataManager : LiveHomeContracts.LiveFilterLocalDataManager {

    var liveFilters: Collection<LiveFilterCategory>? = null

    override fun unregister() {}

    override fun saveFilters(filtersCategories: Collection<LiveFilterCategory>) {
        this.liveFilters = filtersCategories
    }

    override fun getFilters(): Collection<LiveFilterCategory>? {
        return this.liveFilters
    }
}
