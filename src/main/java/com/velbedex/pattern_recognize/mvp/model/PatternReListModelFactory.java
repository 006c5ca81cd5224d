/*
 * Supplies PatternReListModel objects through Dagger's Factory interface. The constructor and
 * create both just store three providers. get delegates to newInstance, which reads the repository
 * manager first to call the model's constructor. It then reads Gson and Application and assigns
 * them via PatternReListModelInjector, so each call yields a distinct model.
 */
package com.velbedex.pattern_recognize.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PatternReListModelFactory implements Factory<PatternReListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PatternReListModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PatternReListModel get() {
    // All three providers are queried on every call, so a provider that creates new objects yields
    // new ones for each model.
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PatternReListModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    PatternReListModel instance = new PatternReListModel(repositoryManagerProvider.get());
    // These setters must run after construction; skipping them leaves mGson and mApplication null.
    PatternReListModelInjector.injectGson(instance, gsonProvider.get());
    PatternReListModelInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PatternReListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PatternReListModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
