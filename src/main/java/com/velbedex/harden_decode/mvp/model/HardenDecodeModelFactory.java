/*
 * Creates HardenDecodeModel objects for dependency injection from a repository manager, a Gson and
 * an Application provider held in final fields. get() calls provideInstance, which constructs the
 * model with the repository manager and only afterwards assigns gson and application via
 * HardenDecodeModelMembersInjector's static setters. create() just wraps the constructor. No
 * instance is cached here: every get() returns a new model, and each provider is queried once per
 * call.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HardenDecodeModelFactory implements Factory<HardenDecodeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HardenDecodeModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HardenDecodeModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static HardenDecodeModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Field assignment needs the finished object, so the constructor runs first; gson is set
    // before application, and neither is available inside the constructor.
    HardenDecodeModel instance = new HardenDecodeModel(repositoryManagerProvider.get());
    HardenDecodeModelMembersInjector.injectGson(instance, gsonProvider.get());
    HardenDecodeModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static HardenDecodeModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HardenDecodeModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
