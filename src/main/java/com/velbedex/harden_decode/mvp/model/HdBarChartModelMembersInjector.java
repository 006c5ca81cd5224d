/*
 * Writes the gson and application fields of an HdBarChartModel that has already been built.
 * injectMembers reads both stored providers each time, while the static injectGson and
 * injectApplication take ready values and are the ones HdBarChartModelFactory uses after
 * construction.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HdBarChartModelMembersInjector implements MembersInjector<HdBarChartModel> {
  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public HdBarChartModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(HdBarChartModel instance) {
    // Each call queries the providers anew, so calling twice may leave different values.
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
  }

  public static void injectGson(HdBarChartModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(HdBarChartModel instance, Application application) {
    instance.application = application;
  }
}
