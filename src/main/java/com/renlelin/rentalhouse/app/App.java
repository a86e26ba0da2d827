package com.renlelin.rentalhouse.app;

import android.app.Application;

import com.google.gson.Gson;
import com.renlelin.rentalhouse.httputils.OkHttpUtil;
import com.renlelin.rentalhouse.injector.component.AppComponent;
import com.renlelin.rentalhouse.injector.component.DaggerAppComponent;
import com.renlelin.rentalhouse.injector.module.AppModule;

import retrofit2.Retrofit;

/**
 * The Application: builds the Dagger component (network objects) and holds the shared Gson.
 */
public class App extends Application {

    public static App app;

    public Gson gson;

    private AppModule appModule;

    private AppComponent appComponent;

    private Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        gson = new Gson();
        appModule = new AppModule(this);
        appComponent = DaggerAppComponent.builder().appModule(appModule).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Retrofit for the I*Interface request interfaces, over the same OkHttpClient (and session
     * cookies) as OkHttpUtil.
     */
    public static Retrofit retrofitInstance() {
        if (app.retrofit == null) {
            app.retrofit = app.appModule.provideRetrofit(OkHttpUtil.getInstance().mOkHttpClient);
        }
        return app.retrofit;
    }
}
