/*
 * Dagger members injector that sets OkHttpUtil2's mOkHttpClient2 field from the OkHttpClient
 * provider it was built with. The constructor and create only store that provider. injectMembers
 * needs a non-null instance and asks the provider again on every call, so any sharing of one
 * client depends on how that provider is scoped.
 */
package com.renlelin.rentalhouse.httputils;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpUtil2_MembersInjector implements MembersInjector<OkHttpUtil2> {
  private final Provider<OkHttpClient> mOkHttpClient2Provider;

  public OkHttpUtil2_MembersInjector(Provider<OkHttpClient> mOkHttpClient2Provider) {
    this.mOkHttpClient2Provider = mOkHttpClient2Provider;
  }

  public static MembersInjector<OkHttpUtil2> create(Provider<OkHttpClient> mOkHttpClient2Provider) {
    return new OkHttpUtil2_MembersInjector(mOkHttpClient2Provider);
  }

  @Override
  public void injectMembers(OkHttpUtil2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOkHttpClient2 = mOkHttpClient2Provider.get();
  }
}
