package it.lanvifen.lvftv.BaseActivity

import android.content.pm.ApplicationInfo

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds one Retrofit instance on first use and returns it on every later call.
 */
class ApiClient {

    companion object {

        private var retrofit: Retrofit? = null

        fun getClient(): Retrofit {

            if (retrofit == null) {
                val interceptor = HttpLoggingInterceptor()
                // BODY logs headers and full request and response bodies, tokens included, so only
                // a debuggable build logs them.
                val flags = LVFApplication.appContext?.applicationInfo?.flags ?: 0
                interceptor.level = if (flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) HttpLoggingInterceptor.Level.BODY
                    else HttpLoggingInterceptor.Level.NONE
                val client = OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        val request = chain.request()
                        // The system property lvftv.api points every request, the absolute auth
                        // URLs too, at another scheme, host and port; the path is kept.
                        val api = System.getProperty("lvftv.api")?.let { HttpUrl.parse(it) }
                        val url = api?.let { request.url().newBuilder().scheme(it.scheme()).host(it.host()).port(it.port()).build() }
                        // Every request gets the X-Requested-With header. Method and body are
                        // copied unchanged.
                        val newRequest = request.newBuilder()
                            .url(url ?: request.url())
                            .addHeader("X-Requested-With", "it.lanvifen.lvftv")
                            .method(request.method(), request.body())
                            .build()
                        chain.proceed(newRequest)
                    }
                    .addInterceptor(interceptor).build()

                // Retrofit requires the base URL to end with "/".
                retrofit = Retrofit.Builder()
                    .baseUrl("https://api1.sportsapp.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit!!
        }
    }
}
