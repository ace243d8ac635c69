package keys;

/**
 * Key under which the view-model map holds FuelingsViewModel; it must equal that class's name.
 */
public final class FuelingsViewModelKey {
  private FuelingsViewModelKey() {
  }

  public static String key() {
    // A literal, so renaming or moving the class needs this string changed by hand.
    return "sk.valretix.tssmonitoring.viewModels.FuelingsViewModel";
  }
}
