/*
 * Creates QNDetailModel instances from three providers: the repository manager goes to the
 * constructor, then Gson and Application are written through QNDetailModelMembersInjector's static
 * setters. Every get or createModel call invokes all three providers again and constructs a new
 * model, so sharing one model needs a scope outside this class.
 */
package com.velbedex.quantity_nugget.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QNDetailModelFactory implements Factory<QNDetailModel> {
    /**
     * Providers are held rather than their values, so each new model asks for current instances.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public QNDetailModelFactory(
        Provider<IRepositoryManager> repositoryManagerProvider,
        Provider<Gson> gsonProvider,
        Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static QNDetailModel provideInstance(
        Provider<IRepositoryManager> repositoryManagerProvider,
        Provider<Gson> gsonProvider,
        Provider<Application> applicationProvider) {
        // The constructor must run first; until both setters below return, the model's Gson and
        // Application fields are null.
        QNDetailModel instance = new QNDetailModel(repositoryManagerProvider.get());
        QNDetailModelMembersInjector.injectGson(instance, gsonProvider.get());
        QNDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    public static QNDetailModelFactory create(
        Provider<IRepositoryManager> repositoryManagerProvider,
        Provider<Gson> gsonProvider,
        Provider<Application> applicationProvider) {
        return new QNDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    @Override
    public QNDetailModel get() {
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Same result as get, for callers holding the concrete factory type.
     */
    public QNDetailModel createModel() {
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
