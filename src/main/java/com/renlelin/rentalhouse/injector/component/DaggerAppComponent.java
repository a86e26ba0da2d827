/*
 * Implements AppComponent by building a chain of cached providers from one AppModule: the context
 * feeds the SSL socket factory, which feeds the OkHttpClient, which feeds Retrofit, which feeds
 * RequestService. initialize wires the chain once, and the two inject methods hand the shared
 * client and service to OkHttpUtil or OkHttpUtil2 through their members injectors. No network
 * object is built until a provider's get is first called.
 */
package com.renlelin.rentalhouse.injector.component;

import android.content.Context;

import com.renlelin.rentalhouse.httputils.OkHttpUtil;
import com.renlelin.rentalhouse.httputils.OkHttpUtil2;
import com.renlelin.rentalhouse.httputils.OkHttpUtil2_MembersInjector;
import com.renlelin.rentalhouse.httputils.OkHttpUtil_MembersInjector;
import com.renlelin.rentalhouse.httputils.RequestService;
import com.renlelin.rentalhouse.injector.module.AppModule;
import com.renlelin.rentalhouse.injector.module.AppModule_ProvideContextFactory;
import com.renlelin.rentalhouse.injector.module.AppModule_ProvideOkHttpClientFactory;
import com.renlelin.rentalhouse.injector.module.AppModule_ProvideRequestServiceFactory;
import com.renlelin.rentalhouse.injector.module.AppModule_ProvideRetrofitFactory;
import com.renlelin.rentalhouse.injector.module.AppModule_ProvideSSLSocketFactoryFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The AppComponent over AppModule; every binding is @Singleton, so each provider is wrapped once
 * in DoubleCheck and the whole app shares one client, Retrofit and RequestService.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<SSLSocketFactory> provideSSLSocketFactoryProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<RequestService> provideRequestServiceProvider;

  private MembersInjector<OkHttpUtil> okHttpUtilMembersInjector;

  private MembersInjector<OkHttpUtil2> okHttpUtil2MembersInjector;

  /**
   * Private, so instances come only from Builder.build, which first checks that appModule is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The assignments follow the dependency chain, and each factory gets the wrapped provider
    // built just above it; moving one above its input would hand it a field that is still null.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideSSLSocketFactoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideSSLSocketFactoryFactory.create(builder.appModule, provideContextProvider));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(
                builder.appModule, provideSSLSocketFactoryProvider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvideRetrofitFactory.create(builder.appModule, provideOkHttpClientProvider));
    this.provideRequestServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideRequestServiceFactory.create(builder.appModule, provideRetrofitProvider));
    // Both injectors draw on the same cached client provider, so OkHttpUtil and OkHttpUtil2 share
    // one OkHttpClient.
    this.okHttpUtilMembersInjector =
        OkHttpUtil_MembersInjector.create(provideRequestServiceProvider, provideOkHttpClientProvider);
    this.okHttpUtil2MembersInjector = OkHttpUtil2_MembersInjector.create(provideOkHttpClientProvider);
  }

  @Override
  public void inject(OkHttpUtil okHttpUtil) {
    // Sets the @Inject fields. OkHttpUtil's constructor calls it, so the first such call builds
    // the whole chain, from the SSL factory to RequestService.
    okHttpUtilMembersInjector.injectMembers(okHttpUtil);
  }

  @Override
  public void inject(OkHttpUtil2 okHttpUtil2) {
    okHttpUtil2MembersInjector.injectMembers(okHttpUtil2);
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Without an AppModule nothing can be provided, so build fails at once with the module's
      // class name in the message.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here with a NullPointerException, before build is reached.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
