/*
 * Fills the Gson and Application fields of a QnStocksModel that already exists, reading each value
 * from a provider kept since construction. injectFields sets Gson before Application, and
 * injectMembers only casts and delegates.
 */
package com.velbedex.quantity_nugget.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QnStocksModelMembersInjector implements MembersInjector {

    private Provider<Gson> gsonProvider;
    private Provider<Application> applicationProvider;

    public QnStocksModelMembersInjector(
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static, so code that already holds the value can set the field without creating an injector.
     */
    public static void injectApplication(QnStocksModel instance, Application application) {
        instance.application = application;
    }

    public static void injectGson(QnStocksModel instance, Gson gson) {
        instance.gson = gson;
    }

    public void injectFields(QnStocksModel instance) {
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // Any object that is not a QnStocksModel makes this cast throw ClassCastException.
        injectFields(((QnStocksModel) instance));
    }
}
