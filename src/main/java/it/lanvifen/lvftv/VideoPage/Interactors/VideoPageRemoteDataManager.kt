package it.lanvifen.lvftv.VideoPage.Interactors

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.VideoPage.VideoPageContracts

class VideoPageRemoteDataManager(var output: VideoPageContracts.RemoteDataManagerOutput?) : BaseRemoteInteractor(),
    VideoPageContracts.RemoteDataManager {

    override fun findVideoWidgets(dispatch: DispatchQueue?) {

    }

    /**
     * Detaches the output given at construction, so nothing is delivered after this.
     */
    override fun unregister() {
        output = null
    }

}
