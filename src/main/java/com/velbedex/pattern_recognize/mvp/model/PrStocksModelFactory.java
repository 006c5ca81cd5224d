/*
 * Creates PrStocksModel objects for Dagger. get hands the stored providers to newInstance, which
 * builds the model from the repository manager and then assigns Gson and Application through
 * PrStocksModelInjector's static setters. create is a static shorthand for the constructor, and no
 * instance is kept, so each get returns a new model.
 */
package com.velbedex.pattern_recognize.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrStocksModelFactory implements Factory<PrStocksModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PrStocksModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PrStocksModel get() {
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PrStocksModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The repository manager is read first because the constructor needs it; the other two
    // providers are read only afterwards, once there is an object to assign into.
    PrStocksModel instance = new PrStocksModel(repositoryManagerProvider.get());
    PrStocksModelInjector.injectGson(instance, gsonProvider.get());
    PrStocksModelInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PrStocksModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PrStocksModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
