/*
 * Writes Gson and Application into an existing QNDetailModel, either from its stored providers in
 * injectMembers or directly through the static setters that QNDetailModelFactory calls. The fields
 * it writes are package-visible, so this class must stay in the model's package.
 */
package com.velbedex.quantity_nugget.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 将 {@link Gson} 和 {@link Application} 注入到 {@link QNDetailModel} 中
 */
public final class QNDetailModelMembersInjector implements MembersInjector<QNDetailModel> {
    private Provider<Gson> gsonProvider;
    private Provider<Application> applicationProvider;

    public QNDetailModelMembersInjector(
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public void injectMembers(QNDetailModel instance) {
         // Both providers are queried on every call.
         injectGson(instance,gsonProvider.get());
    injectApplication(instance,applicationProvider.get());
    }

    public static void injectApplication(
        QNDetailModel instance, Application application) {
        instance.application = application;
    }

    public static void injectGson(QNDetailModel instance, Gson gson) {
        instance.gson = gson;
    }
}
