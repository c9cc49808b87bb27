/*
 * Supplies app-wide networking singletons to Hilt: a Moshi instance, a Retrofit built on that
 * Moshi, and a ContentApi created from that Retrofit. Hilt resolves the chain from the provider
 * parameters, so ContentApi needs Retrofit and Retrofit needs Moshi, whatever order the providers
 * appear in.
 */
package app.network

import config.getStorageBaseUrl
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
interface NetworkModule {

    companion object Providers {

        @Singleton
        @Provides
        fun provideMoshi(): Moshi {
            // KotlinJsonAdapterFactory adds reflection-based adapters for Kotlin classes.
            return Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        }

        @Provides
        @Singleton
        fun provideContentApi(retrofit: Retrofit): ContentApi {
            return retrofit.create(ContentApi::class.java)
        }

        @Provides
        @Singleton
        fun provideRetrofit(moshi: Moshi): Retrofit {
            val okHttpClient =
                OkHttpClient.Builder()
                    .addInterceptor(
                        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
                    )
                    .build()

            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(getStorageBaseUrl() + "/")
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
        }
    }
}
