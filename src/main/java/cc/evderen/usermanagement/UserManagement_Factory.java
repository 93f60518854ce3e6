/*
 * Builds UserManagement objects for dependency injection from one provider per constructor
 * argument. Each call to get asks every provider for a value and passes the three to the
 * constructor through newInstance, so each call returns a new UserManagement. create wraps a set
 * of providers in a new factory, and newInstance builds directly from values already at hand.
 */
package cc.evderen.usermanagement;

import javax.inject.Provider;
import cc.evderen.usermanagement.data.api.IUserNetworkManager;
import cc.evderen.usermanagement.data.model.UserManagementConfiguration;
import cc.evderen.usermanagement.utils.account.EvderenAccountManager;

public final class UserManagement_Factory implements Provider {
  public final Provider<UserManagementConfiguration> configurationProvider;

  public final Provider<IUserNetworkManager> userNetworkManagerProvider;

  /**
   * Supplies the EvderenAccountManager passed as the scheme argument.
   */
  public final Provider<EvderenAccountManager> schemeProvider;

  public UserManagement_Factory(Provider<UserManagementConfiguration> configurationProvider,
      Provider<IUserNetworkManager> userNetworkManagerProvider,
      Provider<EvderenAccountManager> schemeProvider) {
    this.configurationProvider = configurationProvider;
    this.userNetworkManagerProvider = userNetworkManagerProvider;
    this.schemeProvider = schemeProvider;
  }

  @Override
  public UserManagement get() {
    // Providers are asked in argument order on every call, so their values are fresh unless the
    // providers themselves cache.
    return newInstance(configurationProvider.get(), userNetworkManagerProvider.get(), schemeProvider.get());
  }

  public static UserManagement_Factory create(
      Provider<UserManagementConfiguration> configurationProvider,
      Provider<IUserNetworkManager> userNetworkManagerProvider,
      Provider<EvderenAccountManager> schemeProvider) {
    return new UserManagement_Factory(configurationProvider, userNetworkManagerProvider, schemeProvider);
  }

  public static UserManagement newInstance(UserManagementConfiguration configuration,
      IUserNetworkManager userNetworkManager, EvderenAccountManager scheme) {
    return new UserManagement(configuration, userNetworkManager, scheme);
  }
}
