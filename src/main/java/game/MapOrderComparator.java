package game;

import java.util.Comparator;

/**
 * Sorts ascending by getOrder(). compareTo avoids the overflow that subtracting orders could
 * cause.
 */
public class MapOrderComparator implements Comparator {
  @Override
  public int compare(Object lhsObj, Object rhsObj) {
    TmxMap lhs = (TmxMap) lhsObj;
    TmxMap rhs = (TmxMap) rhsObj;
    Integer leftOrder = Integer.valueOf(lhs.getOrder());
    Integer rightOrder = Integer.valueOf(rhs.getOrder());
    return leftOrder.compareTo(rightOrder);
  }

}
