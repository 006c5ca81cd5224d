/*
 * Builds PatternReActivityModel instances for Dagger. Each get() constructs a new model from the
 * repository manager provider, then sets its Gson and Application fields through the injector's
 * static setters. The static create method only wraps three providers in a factory, and
 * newInstance holds the work that get relies on. Field injection has to follow construction
 * because the fields are assigned on the finished object.
 */
package com.velbedex.pattern_recognize.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PatternReActivityModelFactory implements Factory<PatternReActivityModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PatternReActivityModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PatternReActivityModel get() {
    // Every call resolves all three providers and returns a fresh model, because no instance is
    // kept here.
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PatternReActivityModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    PatternReActivityModel instance =
        new PatternReActivityModel(repositoryManagerProvider.get());
    // The constructor takes only the repository manager, so the two injected fields stay null
    // until these setters run.
    PatternReActivityModelInjector.injectGson(instance, gsonProvider.get());
    PatternReActivityModelInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PatternReActivityModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PatternReActivityModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
