/*
 * Orders TsxTileset objects by ascending getOrder(). Equal orders return 0, so a stable sort keeps
 * them in list order.
 */
package game;

import java.util.Comparator;

public class TilesetOrderComparator implements Comparator {
  @Override
  public int compare(Object lhsObj, Object rhsObj) {
    TsxTileset lhs = (TsxTileset) lhsObj;
    TsxTileset rhs = (TsxTileset) rhsObj;
    Integer leftOrder = Integer.valueOf(lhs.getOrder());
    Integer rightOrder = Integer.valueOf(rhs.getOrder());
    return leftOrder.compareTo(rightOrder);
  }

}
