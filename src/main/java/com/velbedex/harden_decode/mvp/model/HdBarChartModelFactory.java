/*
 * Produces HdBarChartModel objects for dependency injection from repository manager, Gson and
 * Application providers kept in final fields. get() delegates to provideInstance, which hands the
 * repository manager to the model's constructor and then fills gson and application through
 * HdBarChartModelMembersInjector's static setters. create() simply calls the constructor. Nothing
 * is cached, so each get() yields a fresh model and invokes every provider once.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HdBarChartModelFactory implements Factory<HdBarChartModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HdBarChartModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HdBarChartModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static HdBarChartModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction has to come first because the inject calls write into the finished object; the
    // constructor itself never sees gson or application.
    HdBarChartModel instance = new HdBarChartModel(repositoryManagerProvider.get());
    HdBarChartModelMembersInjector.injectGson(instance, gsonProvider.get());
    HdBarChartModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static HdBarChartModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HdBarChartModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
