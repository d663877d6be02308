/*
 * Lazily creates and caches one instance per service interface. A fixed map from interface class
 * to implementation class is filled in the constructor, and only GiftDialogProvider is registered.
 * On the first request the implementation is built through its no-argument constructor and cached,
 * and later requests return the same object. The locator itself is a holder-class singleton, and
 * getService is synchronized so two threads cannot both create an instance.
 */
package io.common.service.locator;

import android.app.Application;

import com.fentavo.commonlibrary.service.gift.api.GiftDialogProvider;
import com.fentavo.interevent.gift.GiftDialogProviderImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceLocator {

    private List<Application> applications;
    private Map<Class, Object> instances;
    private Map<Class,Class> implementations;

    private ServiceLocator(){
        applications = new ArrayList<>();
        instances = new HashMap<>();

        implementations = new HashMap<>();
        implementations.put(GiftDialogProvider.class, GiftDialogProviderImpl.class);

    }

    public static synchronized <T> T getService(Class<T> tClass){

        Object instance = null;
        if(!getInstance().instances.containsKey(tClass)){
            try {
                // An unregistered class makes get return null, so the call throws; that exception,
                // or any instantiation failure, is printed and null is returned. Nothing is
                // cached, so the next call tries again.
                instance = getInstance().implementations.get(tClass).newInstance();
                getInstance().instances.put(tClass, instance);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }else{
            instance = getInstance().instances.get(tClass);
        }

        return (T) instance;

    }

    public static ServiceLocator getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * The nested holder defers building the locator until getInstance first touches it, and class
     * initialization makes that happen exactly once.
     */
    static class SingletonHolder {
        static ServiceLocator instance = new ServiceLocator();
    }
}
