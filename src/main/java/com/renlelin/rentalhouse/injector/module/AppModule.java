/*
 * Provides the app's network objects as Dagger singletons and passes each result into the next.
 * The chain runs from a TLS socket factory over the platform trust manager, to an OkHttpClient
 * with persistent cookies and an optional host rewrite, to Retrofit on that client with Gson and
 * RxJava adapters, to the RequestService that Retrofit generates. Dagger calls each method at most
 * once per component. The Context given to the constructor is both a binding and the source of the
 * cookie store.
 */
package com.renlelin.rentalhouse.injector.module;

import android.content.Context;

import com.renlelin.rentalhouse.app.HttpUrls;
import com.renlelin.rentalhouse.httputils.ICookieStore;
import com.renlelin.rentalhouse.httputils.MyHostnameVerifier;
import com.renlelin.rentalhouse.httputils.PersistentCookieStore;
import com.renlelin.rentalhouse.httputils.RequestService;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;

import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network objects shared by the whole app: one OkHttpClient (session cookies kept in
 * SharedPreferences), the Retrofit over HttpUrls.BASE_URL and the RequestService made from it.
 */
@Module
public class AppModule {

    /**
     * System property naming the API server every request goes to, e.g. http://127.0.0.1:18080;
     * unset, requests go to the hosts the code names.
     */
    public static final String API_PROPERTY = "rentalhouse.api";

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    public SSLSocketFactory provideSSLSocketFactory(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null random source let the provider pick its defaults; trust
            // comes from trustManager().
            sslContext.init(null, new TrustManager[]{trustManager()}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Raised when the factory is first provided, which happens as the component first
            // builds the OkHttpClient, not when the module is created.
            throw new IllegalStateException(e);
        }
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(SSLSocketFactory sslSocketFactory) {
        // Made once, since the client is a singleton, and captured by the cookie jar below, so one
        // store serves every request.
        final ICookieStore cookieStore = new PersistentCookieStore(context);
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // If the property is unset or is not a valid http or https URL, parse
                        // returns null and the request goes out unchanged.
                        HttpUrl api = HttpUrl.parse(System.getProperty(API_PROPERTY, ""));
                        if (api != null) {
                            // Only scheme, host and port are replaced; path, query, headers and
                            // body stay the same. HttpUrl.port gives the scheme's default, 80 for
                            // http, when the property names no port.
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(api.scheme()).host(api.host()).port(api.port()).build()).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Every response's cookies go to the store, which replaces cookies with
                        // the same name, domain and path and drops expired ones.
                        cookieStore.add(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return cookieStore.get(url);
                    }
                })
                .sslSocketFactory(sslSocketFactory, trustManager())
                .hostnameVerifier(new MyHostnameVerifier())
                .build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // Relative paths in RequestService resolve against BASE_URL. Gson fills the beans by
        // matching field names to JSON keys, and the RxJava adapter lets service methods return
        // the Observable that OkHttpUtil subscribes to.
        return new Retrofit.Builder()
                .baseUrl(HttpUrls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public RequestService provideRequestService(Retrofit retrofit) {
        return retrofit.create(RequestService.class);
    }

    /**
     * The platform's default trust manager (its CA certificates).
     */
    private static X509TrustManager trustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The cast assumes the first manager from the default factory is an X509TrustManager;
            // if it is not, a ClassCastException is thrown.
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
