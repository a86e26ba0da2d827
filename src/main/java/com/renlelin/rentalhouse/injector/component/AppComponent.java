package com.renlelin.rentalhouse.injector.component;

import android.content.Context;

import com.renlelin.rentalhouse.httputils.OkHttpUtil;
import com.renlelin.rentalhouse.httputils.OkHttpUtil2;
import com.renlelin.rentalhouse.injector.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

/*
  * Describe:Component annotation is used in the interface application module to use this interface.
 */
@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    // Fills the injected fields of an existing OkHttpUtil, and must run before those fields are
    // read.
    void inject(OkHttpUtil okHttpUtil);

    // Same as above for OkHttpUtil2 and its client field.
    void inject(OkHttpUtil2 okHttpUtil2);

    // Exposes the Context bound in AppModule, the component's only module.
    Context getContext();

}
