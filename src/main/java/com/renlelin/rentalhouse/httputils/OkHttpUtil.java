/*
 * Calls RequestService methods by name. doRequestImpl packs the strings and the optional map into
 * an argument array, findMethod picks the interface method by name and argument count, and
 * reflection invokes it on the injected service. The Observable it returns is then subscribed with
 * io and main-thread schedulers. getInstance creates one shared instance, and Dagger fills it
 * during construction, so App.app must already hold its component.
 */
package com.renlelin.rentalhouse.httputils;

import com.renlelin.rentalhouse.app.App;
import com.renlelin.rentalhouse.dataclass.DataClass;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Calls RequestService methods by name: the list items are the leading String arguments and the
 * map, when given, the last one.
 */
public class OkHttpUtil {

    private static OkHttpUtil mInstance;

    @Inject
    public RequestService mRequestService;

    @Inject
    public OkHttpClient mOkHttpClient;

    private OkHttpUtil() {
        App.app.getAppComponent().inject(this);
    }

    public static synchronized OkHttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtil();
        }
        return mInstance;
    }

    /**
     * The request runs on the io scheduler; the subscriber hears the result on the main thread.
     */
    @SuppressWarnings("unchecked")
    public <T extends DataClass> void doRequestImpl(String methodName,
                                                    List<String> paramList,
                                                    Map<String, Object> paramMap,
                                                    Subscriber<T> subscriber) {
        // Argument layout: for example, a list of two ids plus a map gives three arguments, so the
        // method found must take exactly three.
        int size = paramList == null ? 0 : paramList.size();
        Object[] args = new Object[size + (paramMap == null ? 0 : 1)];
        for (int i = 0; i < size; i++) {
            args[i] = paramList.get(i);
        }
        if (paramMap != null) {
            args[size] = paramMap;
        }
        Observable<T> observable;
        try {
            // Only name and count are matched, so if two overloads share both, whichever
            // getMethods lists first is used. Any failure reaches onError on the calling thread,
            // not the main thread. This includes an exception thrown by the method itself, which
            // arrives wrapped in InvocationTargetException, and a return value that is not an
            // Observable, which raises ClassCastException.
            observable = (Observable<T>) findMethod(methodName, args.length).invoke(mRequestService, args);
        } catch (Exception e) {
            subscriber.onError(e);
            return;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static Method findMethod(String methodName, int argCount) throws NoSuchMethodException {
        for (Method method : RequestService.class.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == argCount) {
                return method;
            }
        }
        throw new NoSuchMethodException("RequestService." + methodName + " with " + argCount + " arguments");
    }
}
