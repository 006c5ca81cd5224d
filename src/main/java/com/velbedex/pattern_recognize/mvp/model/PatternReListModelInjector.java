/*
 * Assigns mGson and mApplication on a PatternReListModel. injectMembers resolves its two providers
 * and delegates to the static setters, which PatternReListModelFactory also calls with values it
 * has already fetched.
 */
package com.velbedex.pattern_recognize.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatternReListModelInjector implements MembersInjector<PatternReListModel> {
  private Provider<Gson> gsonProvider;
  private Provider<Application> applicationProvider;

  public PatternReListModelInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(PatternReListModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * This is a direct assignment to a package-private field, so this class has to stay in the
   * model's package.
   */
  public static void injectGson(PatternReListModel instance, Gson gson) {
    instance.mGson = gson;
  }

  public static void injectApplication(PatternReListModel instance, Application application) {
    instance.mApplication = application;
  }
}
