package di;

import sk.valretix.tssmonitoring.activities.CustomerListActivity;

/**
 * Hilt entry point through which the activity component injects CustomerListActivity.
 */
public interface CustomerListComponent {
  /**
   * Fills CustomerListActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectCustomerListActivity(CustomerListActivity customerListActivity);
}
