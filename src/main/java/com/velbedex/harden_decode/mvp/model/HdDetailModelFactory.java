/*
 * Builds HdDetailModel instances for dependency injection from three providers held since
 * construction. get() calls provideInstance, which passes the repository manager into the model's
 * constructor and then sets gson and application with HdDetailModelMembersInjector's static
 * helpers. create() is a static shorthand for the constructor. Every get() returns a new model and
 * asks each provider once, so whether models share a Gson or Application depends on provider
 * scoping.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HdDetailModelFactory implements Factory<HdDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HdDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HdDetailModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static HdDetailModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The object must exist before its fields are written, so the constructor runs first; gson and
    // application are unset until the two inject calls finish.
    HdDetailModel instance = new HdDetailModel(repositoryManagerProvider.get());
    HdDetailModelMembersInjector.injectGson(instance, gsonProvider.get());
    HdDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static HdDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HdDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
