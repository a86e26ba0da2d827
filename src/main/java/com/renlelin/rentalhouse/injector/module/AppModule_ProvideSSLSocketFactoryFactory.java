/*
 * Dagger factory that produces an SSLSocketFactory, the type the OkHttpClient factory takes from
 * its provider. Each get() fetches a Context from its provider and passes it to
 * AppModule.provideSSLSocketFactory. A null result from the module becomes a NullPointerException
 * with the message shown, so a caller never receives null. The constructor and create only store
 * the module and the Context provider.
 */
package com.renlelin.rentalhouse.injector.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

public final class AppModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSSLSocketFactoryFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SSLSocketFactory get() {
    return Preconditions.checkNotNull(
        module.provideSSLSocketFactory(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SSLSocketFactory> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideSSLSocketFactoryFactory(module, contextProvider);
  }
}
