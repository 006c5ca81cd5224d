/*
 * Builds SecurityEdgeModel for Dagger in the same way as the detail model's factory. get
 * constructs a new model from the repository manager provider, then sets Gson and Application
 * through SecurityEdgeModelMembersInjector's static setters. Each call to get creates a separate
 * instance, and this class keeps no model itself.
 */
package com.velbedex.witinvest.securityedge.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityEdgeModelFactory implements Factory<SecurityEdgeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SecurityEdgeModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecurityEdgeModel get() {
    return newSecurityEdgeModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Can be called without a factory instance; get delegates here, so construction and field
   * injection stay in one place.
   */
  public static SecurityEdgeModel newSecurityEdgeModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    SecurityEdgeModel instance = new SecurityEdgeModel(repositoryManagerProvider.get());
    SecurityEdgeModelMembersInjector.injectGson(instance, gsonProvider.get());
    SecurityEdgeModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; none of them is asked for a value until get runs.
   */
  public static SecurityEdgeModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SecurityEdgeModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
