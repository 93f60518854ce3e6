/*
 * Builds the Retrofit service for UserManagementApi from a configuration and an optional OkHttp
 * authenticator. Each OkHttp client gets the ServerSettings interceptor and the authenticator, and
 * debug builds add a body-level logging interceptor. Retrofit then uses the configured base URL,
 * Gson converters and RxJava2 call adapters.
 */
package cc.evderen.usermanagement.di

import cc.evderen.usermanagement.data.api.UserManagementApi
import cc.evderen.usermanagement.data.model.UserManagementConfiguration
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class UserManagementModule {

    companion object {
        /**
         * With the default Authenticator.NONE, OkHttp does not retry a 401 response with new
         * credentials.
         */
        internal fun provideApiService(configuration: UserManagementConfiguration, authenticator: okhttp3.Authenticator = okhttp3.Authenticator.NONE): UserManagementApi {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            val okHttpClient = if(configuration.isDebug) {
                val httpClient = OkHttpClient.Builder()
                httpClient.addInterceptor(cc.evderen.cinemana.ServerSettings.interceptor)
                // This is added after the server-settings interceptor, so it logs each request
                // after that interceptor has changed it.
                httpClient.addInterceptor(logging)
                httpClient.authenticator(authenticator)
                httpClient.build()
            } else {
                OkHttpClient.Builder().addInterceptor(cc.evderen.cinemana.ServerSettings.interceptor).authenticator(authenticator).build()
            }
            val builder = Retrofit.Builder()
                .baseUrl(configuration.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return builder.create(UserManagementApi::class.java)
        }
    }

}
