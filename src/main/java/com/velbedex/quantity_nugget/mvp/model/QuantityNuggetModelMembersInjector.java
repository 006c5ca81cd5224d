/*
 * Sets the Gson and Application fields of an already built QuantityNuggetModel from two providers,
 * Gson first. QuantityNuggetModelFactory also calls the static setters directly, right after the
 * constructor runs.
 */
package com.velbedex.quantity_nugget.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuantityNuggetModelMembersInjector implements MembersInjector {

    private Provider<Gson> gsonProvider;
    private Provider<Application> applicationProvider;

    public QuantityNuggetModelMembersInjector(
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static void injectApplication(QuantityNuggetModel instance, Application application) {
        instance.application = application;
    }

    public static void injectGson(QuantityNuggetModel instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * Both providers are queried on every call, so injecting the same model twice replaces both
     * fields.
     */
    public void injectFields(QuantityNuggetModel instance) {
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // Passing any other object type makes the cast throw ClassCastException.
        injectFields(((QuantityNuggetModel) instance));
    }
}
