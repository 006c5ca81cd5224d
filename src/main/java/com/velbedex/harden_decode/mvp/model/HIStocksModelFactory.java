/*
 * Builds HIStocksModel instances for dependency injection from three providers kept since
 * construction. get() hands off to provideInstance, which passes the repository manager to the
 * model's constructor and then sets the gson and application fields through
 * HIStocksModelMembersInjector's static helpers. create() is a static shorthand for the
 * constructor. Each get() call makes a new model and asks every provider once, so whether models
 * share one Gson or Application depends on how those providers are scoped.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HIStocksModelFactory implements Factory<HIStocksModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HIStocksModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HIStocksModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static HIStocksModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The model must exist before its fields can be set, so construction comes first; until both
    // inject calls return, gson and application are still unset.
    HIStocksModel instance = new HIStocksModel(repositoryManagerProvider.get());
    HIStocksModelMembersInjector.injectGson(instance, gsonProvider.get());
    HIStocksModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static HIStocksModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HIStocksModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
