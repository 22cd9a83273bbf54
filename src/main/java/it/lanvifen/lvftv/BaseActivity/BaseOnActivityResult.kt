/*
 * Callback matching Activity.onActivityResult; BaseActivity holds one in its loginCallBack field.
 */
package it.lanvifen.lvftv.BaseActivity

import android.content.Intent

interface BaseOnActivityResult {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
