package game;

import java.util.LinkedList;

/**
 * 寻路算法中的结点
 *
 */
public class PathNode implements Comparable {
    /**
     * 结点的位置
     */
    public TilePoint position;
    /**
     * 指向上一个结点
     */
    public PathNode parent;
    /**
     * 从起点到这里的距离
     */
    public long gCost;
    /**
     * 从这里距离终点的距离
     */
    public long hCost;
    /**
     * The cost of the step onto this node
     */
    public long stepCost;
    /**
     * The terrainCost code of this cell
     */
    public int terrain;

    /**
     * 私有默认构造方法
     */
    private PathNode() {
    }

    /**
     * 构造方法
     * 使用某个位置作为结点
     *
     * @param position 结点位置
     */
    public PathNode(TilePoint position) {
        // The costs, parent and terrain start at zero or null and are set by the search.
        this.position = position;
    }

    /**
     * 计算到某个结点的距离
     *
     * @param other 对方结点
     * @return 距离
     */
    public int distanceTo(PathNode other) {
        // Straight-line distance truncated to an int: dx 3, dy 4 gives 5; dx 1, dy 1 gives 1.
        int dx = other.position.x - position.x;
        int dy = other.position.y - position.y;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 获取所有的相邻结点
     *
     * @return 相邻的结点，即上,右,下,左
     */
    public LinkedList neighbors() {
        // Only four neighbours, with no diagonals. Bounds and walls are not checked here, so the
        // search must reject invalid cells.
        LinkedList list = new LinkedList();
        // 计算上下左右的点
        int x = position.x;
        int y = position.y;
        list.add(new PathNode(new TilePoint(x, y - 1)));
        list.add(new PathNode(new TilePoint(x + 1, y)));
        list.add(new PathNode(new TilePoint(x, y + 1)));
        list.add(new PathNode(new TilePoint(x - 1, y)));
        return list;
    }

    @Override
    public int compareTo(Object o) {
        // Nodes are ordered by g + h, so a priority queue yields the node with the lowest
        // estimated total first. The long sums avoid int overflow.
        long myScore = gCost + hCost;
        long anotherScore = ((PathNode) o).gCost + ((PathNode) o).hCost;
        return myScore < anotherScore ? -1 : (myScore == anotherScore ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at position, so list lookups treat any node on the same cell as the
        // same node. The argument must be a PathNode, or the cast throws.
        return position.x == ((PathNode) o).position.x && position.y == ((PathNode) o).position.y;
    }
}
