/*
 * Creates SecurityEdgeDetailModel instances for Dagger from three providers. get builds the model
 * with the repository manager, then sets its Gson and Application fields through
 * SecurityEdgeDetailModelMembersInjector. Those fields are filled only after the constructor
 * returns, so the constructor cannot rely on them. create is the static entry point that wraps the
 * providers, and nothing is resolved until get is called.
 */
package com.velbedex.witinvest.securityedge.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityEdgeDetailModelFactory implements Factory<SecurityEdgeDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SecurityEdgeDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecurityEdgeDetailModel get() {
    // No model is kept here; each call to get constructs a new instance.
    return newSecurityEdgeDetailModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static SecurityEdgeDetailModel newSecurityEdgeDetailModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    SecurityEdgeDetailModel instance =
        new SecurityEdgeDetailModel(repositoryManagerProvider.get());
    SecurityEdgeDetailModelMembersInjector.injectGson(instance, gsonProvider.get());
    SecurityEdgeDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static SecurityEdgeDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SecurityEdgeDetailModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
