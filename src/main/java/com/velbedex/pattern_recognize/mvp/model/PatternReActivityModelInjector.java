/*
 * Fills the two injected fields of PatternReActivityModel. injectMembers pulls a value from each
 * stored provider and hands it to the static setters. The factory also calls those setters
 * directly with values it has already resolved.
 */
package com.velbedex.pattern_recognize.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatternReActivityModelInjector
    implements MembersInjector<PatternReActivityModel> {
  private Provider<Gson> gsonProvider;
  private Provider<Application> applicationProvider;

  public PatternReActivityModelInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(PatternReActivityModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns the package-private field directly, which only compiles because this class sits in the
   * model's package.
   */
  public static void injectGson(PatternReActivityModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PatternReActivityModel instance, Application application
  ) {
    instance.application = application;
  }
}
