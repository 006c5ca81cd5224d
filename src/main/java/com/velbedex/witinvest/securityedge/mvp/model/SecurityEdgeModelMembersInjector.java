/*
 * Sets SecurityEdgeModel's Gson and Application fields after construction. injectMembers reads
 * each provider once per call and uses the same static setters that SecurityEdgeModelFactory
 * calls. Those setters assign package-private fields directly, so this class must share the
 * model's package.
 */
package com.velbedex.witinvest.securityedge.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityEdgeModelMembersInjector
    implements MembersInjector<SecurityEdgeModel> {
  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public SecurityEdgeModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(SecurityEdgeModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(SecurityEdgeModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
      SecurityEdgeModel instance, Application application) {
    instance.application = application;
  }
}
