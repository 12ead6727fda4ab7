/*
 * Returns a LinkedHashMap with the given map's entries in reverse order, sharing the same key and
 * value-list references.
 */
package app.ota;

import com.mirodex.qdfitpro.bean.DetailsRvBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class MapReverser {
  // Returns a new map holding the same entries in reverse insertion order
  public static LinkedHashMap<Integer, List<DetailsRvBean>> reverseMap(LinkedHashMap<Integer, List<DetailsRvBean>> map) {
    List<Map.Entry<Integer, List<DetailsRvBean>>> entryList = new ArrayList<>(map.entrySet());
    // Index size places the cursor after the last entry, so previous() walks from last to first;
    // an empty map gives an empty result.
    ListIterator<Map.Entry<Integer, List<DetailsRvBean>>> iterator = entryList.listIterator(map.size());
    LinkedHashMap<Integer, List<DetailsRvBean>> newMap = new LinkedHashMap<>();
    while (iterator.hasPrevious()) {
      Map.Entry<Integer, List<DetailsRvBean>> entry = iterator.previous();
      newMap.put(entry.getKey(), entry.getValue());
    }
    return newMap;
  }
}
