/*
 * Dagger factory that produces the OkHttpClient. Each get() first obtains an SSLSocketFactory from
 * its provider, then passes it to AppModule.provideOkHttpClient and returns the result. If the
 * module method returns null, get() throws a NullPointerException with the message shown, so a
 * caller never receives null. The constructor and create only store the module and the provider,
 * and nothing is built until get() is called.
 */
package com.renlelin.rentalhouse.injector.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  public AppModule_ProvideOkHttpClientFactory(
      AppModule module, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    this.module = module;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(sslSocketFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AppModule module, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, sslSocketFactoryProvider);
  }
}
