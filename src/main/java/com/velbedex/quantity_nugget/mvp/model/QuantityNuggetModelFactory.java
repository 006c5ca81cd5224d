/*
 * Builds QuantityNuggetModel instances for dependency injection. The repository manager is passed
 * to the constructor, then Gson and Application are written into fields through
 * QuantityNuggetModelMembersInjector's static setters. create wraps three providers, and each get
 * call runs createModel and then newInstance, so every call produces a new model.
 */
package com.velbedex.quantity_nugget.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuantityNuggetModelFactory implements Factory {

    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public QuantityNuggetModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each provider is asked for its value once per call. The constructor must run first because
     * the two injected fields can only be set on an existing object.
     */
    public static QuantityNuggetModel newInstance(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        QuantityNuggetModel instance = new QuantityNuggetModel(repositoryManagerProvider.get());
        QuantityNuggetModelMembersInjector.injectGson(instance, gsonProvider.get());
        QuantityNuggetModelMembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    public static QuantityNuggetModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new QuantityNuggetModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public QuantityNuggetModel createModel() {
        return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Returns Object because Factory is used without a type argument; the value is always the
     * QuantityNuggetModel built by createModel.
     */
    @Override
    public Object get() {
        return createModel();
    }
}
