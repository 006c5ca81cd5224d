/*
 * Fills SecurityEdgeDetailModel's two injected fields on an existing instance. injectMembers takes
 * one value from each provider and passes it to the static setters, which the model factory also
 * calls directly. The setters write package-private fields, so this class must stay in the model's
 * package.
 */
package com.velbedex.witinvest.securityedge.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityEdgeDetailModelMembersInjector
    implements MembersInjector<SecurityEdgeDetailModel> {
  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public SecurityEdgeDetailModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(SecurityEdgeDetailModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(SecurityEdgeDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
      SecurityEdgeDetailModel instance, Application application) {
    instance.application = application;
  }
}
