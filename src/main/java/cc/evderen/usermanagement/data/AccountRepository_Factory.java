/*
 * Builds AccountRepository objects for dependency injection from providers of the API, the
 * configuration and an Android Context. Each call to get reads all three providers and passes
 * their values to the constructor through newInstance, so every call returns a new repository.
 * create wraps providers in a new factory, and newInstance builds directly from ready values.
 */
package cc.evderen.usermanagement.data;

import android.content.Context;

import javax.inject.Provider;
import cc.evderen.usermanagement.data.api.UserManagementApi;
import cc.evderen.usermanagement.data.model.UserManagementConfiguration;

public final class AccountRepository_Factory implements Provider {
  public final Provider<UserManagementApi> userManagementApiProvider;

  public final Provider<UserManagementConfiguration> configurationProvider;

  public final Provider<Context> contextProvider;

  public AccountRepository_Factory(Provider<UserManagementApi> userManagementApiProvider,
      Provider<UserManagementConfiguration> configurationProvider,
      Provider<Context> contextProvider) {
    this.userManagementApiProvider = userManagementApiProvider;
    this.configurationProvider = configurationProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountRepository get() {
    // Providers are read in constructor argument order on every call; any sharing of values
    // depends on the providers themselves.
    return newInstance(userManagementApiProvider.get(), configurationProvider.get(), contextProvider.get());
  }

  public static AccountRepository_Factory create(
      Provider<UserManagementApi> userManagementApiProvider,
      Provider<UserManagementConfiguration> configurationProvider,
      Provider<Context> contextProvider) {
    return new AccountRepository_Factory(userManagementApiProvider, configurationProvider, contextProvider);
  }

  public static AccountRepository newInstance(UserManagementApi userManagementApi,
      UserManagementConfiguration configuration, Context context) {
    return new AccountRepository(userManagementApi, configuration, context);
  }
}
