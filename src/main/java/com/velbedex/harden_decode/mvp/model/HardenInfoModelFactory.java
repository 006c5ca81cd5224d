/*
 * Supplies HardenInfoModel instances for dependency injection using three providers stored at
 * construction. get() forwards to provideInstance, which builds the model from the repository
 * manager and then sets its gson and application fields through HardenInfoModelMembersInjector's
 * static methods. create() is a static wrapper around the constructor. Every get() produces a new
 * model and calls each provider exactly once, so sharing of Gson or Application across models
 * depends on the providers' scoping.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HardenInfoModelFactory implements Factory<HardenInfoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HardenInfoModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HardenInfoModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static HardenInfoModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Fields can only be assigned once the object exists, so construction precedes both inject
    // calls; between them the model has gson set but application not yet.
    HardenInfoModel instance = new HardenInfoModel(repositoryManagerProvider.get());
    HardenInfoModelMembersInjector.injectGson(instance, gsonProvider.get());
    HardenInfoModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static HardenInfoModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HardenInfoModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
