/*
 * Dagger members injector that fills the two fields of an OkHttpUtil instance: mRequestService
 * from a RequestService provider and mOkHttpClient from an OkHttpClient provider. The constructor
 * and create only store both providers. Nothing is fetched until injectMembers runs. That method
 * throws on a null instance before it touches either provider, and it queries both providers again
 * on each call.
 */
package com.renlelin.rentalhouse.httputils;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpUtil_MembersInjector implements MembersInjector<OkHttpUtil> {
  private final Provider<RequestService> mRequestServiceProvider;

  private final Provider<OkHttpClient> mOkHttpClientProvider;

  public OkHttpUtil_MembersInjector(
      Provider<RequestService> mRequestServiceProvider,
      Provider<OkHttpClient> mOkHttpClientProvider) {
    this.mRequestServiceProvider = mRequestServiceProvider;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
  }

  public static MembersInjector<OkHttpUtil> create(
      Provider<RequestService> mRequestServiceProvider,
      Provider<OkHttpClient> mOkHttpClientProvider) {
    return new OkHttpUtil_MembersInjector(mRequestServiceProvider, mOkHttpClientProvider);
  }

  @Override
  public void injectMembers(OkHttpUtil instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The request service is fetched and assigned first, then the HTTP client; if the first
    // provider throws, neither field is set.
    instance.mRequestService = mRequestServiceProvider.get();
    instance.mOkHttpClient = mOkHttpClientProvider.get();
  }
}
