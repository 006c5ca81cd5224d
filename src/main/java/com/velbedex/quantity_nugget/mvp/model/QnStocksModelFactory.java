/*
 * Produces QnStocksModel instances: the repository manager is passed to the constructor, then Gson
 * and Application are assigned through QnStocksModelMembersInjector's static setters. get and
 * createModel behave identically; each call pulls from all three providers and returns a new
 * model, leaving any reuse to the scope that wraps the factory.
 */
package com.velbedex.quantity_nugget.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QnStocksModelFactory implements Factory<QnStocksModel> {
    /**
     * Storing providers rather than values defers every lookup until a model is built.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public QnStocksModelFactory(
        Provider<IRepositoryManager> repositoryManagerProvider,
        Provider<Gson> gsonProvider,
        Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static QnStocksModel provideInstance(
        Provider<IRepositoryManager> repositoryManagerProvider,
        Provider<Gson> gsonProvider,
        Provider<Application> applicationProvider) {
        // Both field setters need this instance, so construction has to come first; the fields
        // stay null until they run.
        QnStocksModel instance = new QnStocksModel(repositoryManagerProvider.get());
        QnStocksModelMembersInjector.injectGson(instance, gsonProvider.get());
        QnStocksModelMembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    /**
     * Equivalent to calling the constructor with the same three providers.
     */
    public static QnStocksModelFactory create(
        Provider<IRepositoryManager> repositoryManagerProvider,
        Provider<Gson> gsonProvider,
        Provider<Application> applicationProvider) {
        return new QnStocksModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    @Override
    public QnStocksModel get() {
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public QnStocksModel createModel() {
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
