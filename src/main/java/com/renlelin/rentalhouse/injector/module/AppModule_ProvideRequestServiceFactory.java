/*
 * Dagger factory that produces the RequestService. Each get() takes a Retrofit instance from its
 * provider, passes it to AppModule.provideRequestService, and returns the service. If the module
 * returns null, get() throws a NullPointerException with the message shown, so a caller never
 * receives null. The constructor and create only store the module and the Retrofit provider.
 */
package com.renlelin.rentalhouse.injector.module;

import com.renlelin.rentalhouse.httputils.RequestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideRequestServiceFactory implements Factory<RequestService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideRequestServiceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RequestService get() {
    return Preconditions.checkNotNull(
        module.provideRequestService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestService> create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideRequestServiceFactory(module, retrofitProvider);
  }
}
