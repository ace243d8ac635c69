package keys;

/**
 * Key under which the view-model map holds NotificationsViewModel; it must equal that class's name.
 */
public final class NotificationsViewModelKey {
  private NotificationsViewModelKey() {
  }

  public static String key() {
    // A literal, so renaming or moving the class needs this string changed by hand.
    return "sk.valretix.tssmonitoring.viewModels.NotificationsViewModel";
  }
}
