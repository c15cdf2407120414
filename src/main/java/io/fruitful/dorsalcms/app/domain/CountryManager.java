/*
 * Keeps a single process-wide store of the country list and two per-country-code metric maps,
 * filled by the setters and read by the lookups. getCurrentCountry reloads the account each call
 * and finds the list entry whose name matches the account's country value. The metric lookups fall
 * back to "m" whenever a code or its entry is absent.
 */
package io.fruitful.dorsalcms.app.domain;

import android.content.Context;

import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.model.Country;
import io.fruitful.dorsalcms.model.MyAccount;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryManager {
  private static final String DEFAULT_DISPLAY_METRIC = "m";
  private static CountryManager instance;
  private List<Country> countryList = new ArrayList<>();
  private Map<String, String> lengthMetric = new HashMap<>();
  private Map<String, String> distanceMetric = new HashMap<>();

  private MyAccount myAccount;

  public static CountryManager getInstance() {
    if (instance == null) {
      instance = new CountryManager();
    }
    return instance;
  }

  public Country getCurrentCountry(Context context) {
    myAccount = AppUtils.getMyAccount(context);

    if (myAccount == null) return null;

    String currentCountryCode = myAccount.getCountry();

    // Primary strength compares only base letters, so case and accent differences are typically
    // ignored when matching names.
    Collator collator = Collator.getInstance();
    collator.setStrength(Collator.PRIMARY);
    // One percent-encoded country value is replaced with its plain form, because the encoded text
    // would not match any list name.
    if(currentCountryCode.equalsIgnoreCase("R%C3%A9union")) {
      currentCountryCode = "R\u00e9union";
    }

    for (int j = 0; j < countryList.size(); j++) {
      Country country = countryList.get(j);
      // A null entry is compared as an empty string, so it is skipped instead of throwing.
      String countryName = country != null ? country.getName() : "";
      if (collator.equals(countryName, currentCountryCode)) {
        return countryList.get(j);
      }
    }
    return null;
  }

  /**
   * The live list is returned and setCountryList keeps the caller's reference, so changes made
   * through either list are seen by later lookups.
   */
  public List<Country> getCountryList() {
    return countryList;
  }

  public void setCountryList(List<Country> countryList) {
    this.countryList = countryList;
  }

  /**
   * For example, a null or empty code, or a code missing from the map or mapped to an empty
   * string, returns "m". Otherwise the stored value is returned.
   */
  public String getLengthMetricByCountry(String countryCode) {
    if (countryCode == null || countryCode.isEmpty()) return DEFAULT_DISPLAY_METRIC;
    String datum = lengthMetric.get(countryCode);
    if (datum == null || datum.isEmpty()) return DEFAULT_DISPLAY_METRIC;
    return datum;
  }

  public String getDistanceMetricByCountry(String countryCode) {
    if (countryCode == null || countryCode.isEmpty()) return DEFAULT_DISPLAY_METRIC;
    String datum = distanceMetric.get(countryCode);
    if (datum == null || datum.isEmpty()) return DEFAULT_DISPLAY_METRIC;
    return datum;
  }

  /**
   * Both maps are replaced together. Codes absent from the new maps then fall back to "m".
   */
  public void setDisplayMetric(Map<String, String> length, Map<String, String> distance) {
    lengthMetric = length;
    distanceMetric = distance;
  }
}
