package it.lanvifen.lvftv.Commons

import android.content.Context
import android.util.Log

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor

/**
 * The table of UI texts. Code asks for a text with its key written as "$t(KEY)"; other strings
 * are texts already and come back unchanged.
 */
class Translation {

    /**
     * Fetches the table and replaces the loaded one. It blocks, so it runs off the main thread.
     */
    fun loadTranslation(context: Context) {
        val body = BaseRemoteInteractor().apiService.getTranslation().execute().body()
        val loaded = HashMap<String, String>()
        body?.entrySet()?.forEach { (key, value) ->
            if (value.isJsonPrimitive) {
                loaded[key] = value.asString
            }
        }
        Log.i(TAG, "loaded ${loaded.size} translations")
        table = loaded
    }

    companion object {
        private const val TAG = "Translation"
        private val KEY = Regex("^\\\$t\\((.*)\\)\$")

        @Volatile
        private var table: Map<String, String> = emptyMap()

        /**
         * "$t(KEY)" gives the loaded text for KEY, or KEY itself while the table lacks it.
         */
        fun getWordTranslated(word: String): String? {
            val key = KEY.find(word)?.groupValues?.get(1) ?: return word
            return table[key] ?: key
        }
    }
}
