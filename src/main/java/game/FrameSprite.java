package game;

/**
 * A layer that shows one frame of an image sheet at a time and can test
 * collisions with another <code>FrameSprite</code>, an <code>Image</code> or a
 * <code>TileMap</code>.
 *
 * <p>Frames are cut from the image in a grid of equally sized cells and are
 * numbered from zero. A frame sequence may select and order them for the
 * animation. A collision rectangle, a reference pixel and a transform
 * (0 to 7) are applied when drawing and testing collisions.</p>
 */
public class FrameSprite extends Layer2 implements Drawable {

    /**
     * This <code>Sprite</code>'s image.
     */
    private Image image;

    /**
     * This <code>Sprite</code>'s sequence of frames, or null to use all
     * frames of the image.
     */
    private int[] frameSequence;

    /**
     * This <code>Sprite</code>'s collision rectangle
     * x position, relative to the upper-left corner
     */
    private int x;

    /**
     * This <code>Sprite</code>'s collision rectangle
     * y position, relative to the upper-left corner
     */
    private int y;

    /**
     * This <code>Sprite</code>'s collision rectangle
     * width.
     */
    private int width;

    /**
     * This <code>Sprite</code>'s collision rectangle
     * height.
     */
    private int height;
    
    /**
     * This <code>Sprite</code>'s reference pixel x
     * position, relative to the upper-left corner
     * of the sprite's bounds.
     */
    private int refPixelX;
    
    /**
     * This <code>Sprite</code>'s reference pixel y
     * position, relative to the upper-left corner
     * of the sprite's bounds.
     */
    private int refPixelY;
    
    /**
     * This <code>Sprite</code>'s transform.
     */
    private int transform;
    
    /**
     * The column count of this <code>Sprite</code>'s image.
     */
    private int frameColumns;

    /**
     * The row count of this <code>Sprite</code>'s image.
     */
    private int frameRows;

    /**
     * This <code>Sprite</code>'s current frame.
     */
    private int frameIndex;

    /**
     * Pixel buffer for this Sprite's frame during pixel collision tests.
     */
    private int[] collisionMask;

    /**
     * Pixel buffer for the other object during pixel collision tests.
     */
    private int[] otherCollisionMask;

    /**
     * Create a new <code>Sprite</code> whose single frame is the whole
     * <code>Image</code>.
     *
     * @param image -	The Image used to create the Sprite
     *
     * @see			#FrameSprite(Image, int, int)
     * @see			#FrameSprite(FrameSprite)
     */
    public FrameSprite(Image image) {
        // The single frame covers the whole image, so the grid is 1 by 1. A null image fails here
        // with a NullPointerException.
        this(image, image.getWidth(), image.getHeight());
    }

    /**
     * Creates a new <code>Sprite</code> using the image and frame size provided.
     *
     * <p>The collision rectangle covers the whole frame and the reference
     * pixel lies in the top-left corner.</p>
     *
     * @param image - the <code>Image</code> used as the source of frames
     * @param width - the frame width
     * @param height - the frame height
     *
     * @throws IllegalArgumentException if the size of the <code>Image</code> is not a multiple of the frame size
     * @see #FrameSprite(Image)
     * @see #FrameSprite(FrameSprite)
     */
    public FrameSprite(Image image, int width, int height) {
        // Java runs the super call first, so the check below comes after the layer is set up, and
        // a throw still returns no object. A zero frame width or height throws ArithmeticException
        // from the modulo instead of IllegalArgumentException.
        super(0, 0, width, height, true);
        // The image must divide exactly into frames. Otherwise the frame count and the frame
        // offsets would be wrong.
        if (image.getWidth() % width != 0 || image.getHeight() % height != 0) {
            throw new IllegalArgumentException();
        }
        this.image = image;
        // Sets the grid dimensions that all frame offsets and frame counts depend on. Frame n lies
        // at column n % frameColumns, row n / frameColumns.
        this.frameColumns = image.getWidth() / width;
        this.frameRows = image.getHeight() / height;
        this.x = 0;
        this.y = 0;
        this.width = width;
        this.height = height;
    }

    /**
     * Creates a new <code>Sprite</code> from the specified source
     * <code>Sprite</code>.
     *
     * <p>The new <code>Sprite</code> shares the source's image and frame
     * sequence and copies its position, size, visibility, current frame,
     * reference pixel, collision rectangle and transform.</p>
     *
     * @param s - the source <code>Sprite</code> to be copied.
     *
     * @see #FrameSprite(Image)
     * @see #FrameSprite(Image, int, int)
     */
    public FrameSprite(FrameSprite s) {
        // The collision buffers are not copied. The new sprite allocates its own on its first
        // pixel test.
        super(s.getX(), s.getY(), s.getWidth(), s.getHeight(), s.isVisible());
        // The index stays valid because the sequence array it points into is shared.
        frameIndex = s.frameIndex;
        // The array is shared, not cloned, so changing its elements affects both sprites.
        frameSequence = s.frameSequence;
        refPixelX = s.refPixelX;
        refPixelY = s.refPixelY;
        frameColumns = s.frameColumns;
        frameRows = s.frameRows;
        transform = s.transform;
        image = s.image;
        x = s.x;
        y = s.y;
        width = s.width;
        height = s.height;
    }

    /**
     * Tests whether the collision rectangle of this sprite overlaps the
     * target; for a tile map, whether a non-empty cell lies under it.
     * <code>x</code> and <code>y</code> give the position of an image target.
     */
    private synchronized boolean checkTileCollision(Object t, int x, int y) {
        // The loop below runs this sprite first. For a sprite target it runs a second pass on the
        // target and writes that target's rectangle into x, y, tw and th. The image x and y
        // arguments are overwritten only by sprite or tile map targets.
        int sx = 0;
        int sy = 0;
        int sw = 0;
        int sh = 0;
        int tw = 0;
        int th = 0;
        FrameSprite s = this;

        for (;;) {
            // s.x, s.y, s.width and s.height are this class's collision rectangle fields, relative
            // to the frame. getX, getY, getWidth and getHeight are the layer's position and frame
            // size.
            int rx = s.x;
            int ry = s.y;
            int rw = s.width;
            int rh = s.height;

            // empty collision rectangle
            if (rw == 0 || rh == 0) {
                // On the second pass this applies to the target sprite, so an empty rectangle on
                // either side means no collision.
                return false;
            }

            // collision rectangle in layer coordinates after the transform
            int left;
            int top;
            int w;
            int h;
            // Transforms 4 to 7 swap axes, so the rectangle's width and height trade places in
            // layer coordinates.
            switch (s.transform) {
                case 0:
                    left = rx + s.getX();
                    top = ry + s.getY();
                    w = rw;
                    h = rh;
                    break;
                case 1:
                    left = rx + s.getX();
                    top = s.getHeight() - ry - 1 + s.getY() - rh;
                    w = rw;
                    h = rh;
                    break;
                case 2:
                    left = s.getWidth() - rx - 1 + s.getX() - rw;
                    top = ry + s.getY();
                    w = rw;
                    h = rh;
                    break;
                case 3:
                    left = s.getWidth() - rx - 1 + s.getX() - rw;
                    top = s.getHeight() - ry - 1 + s.getY() - rh;
                    w = rw;
                    h = rh;
                    break;
                case 4:
                    left = ry + s.getX();
                    top = rx + s.getY();
                    w = rh;
                    h = rw;
                    break;
                case 5:
                    left = s.getHeight() - ry - 1 + s.getX() - rh;
                    top = rx + s.getY();
                    w = rh;
                    h = rw;
                    break;
                case 6:
                    left = ry + s.getX();
                    top = s.getWidth() - rx - 1 + s.getY() - rw;
                    w = rh;
                    h = rw;
                    break;
                case 7:
                    left = s.getHeight() - ry - 1 + s.getX() - rh;
                    top = s.getWidth() - rx - 1 + s.getY() - rw;
                    w = rh;
                    h = rw;
                    break;
                default:
                    // An unknown transform reports no collision rather than throwing. setTransform
                    // never stores one.
                    return false;
            }

            // When t is this sprite, the first pass already sets the target rectangle. The source
            // rectangle then stays all zeros.
            if (t == s) {
                // the target sprite's rectangle
                x = left;
                y = top;
                tw = w;
                th = h;
                break;
            }
            sx = left;
            sy = top;
            sw = w;
            sh = h;
            if (t instanceof FrameSprite) {
                // continue with the target sprite
                s = (FrameSprite) t;
                continue;
            }
            if (t instanceof TileMap) {
                // t is a tile map
                TileMap tm = (TileMap) t;
                x = tm.getX();
                y = tm.getY();
                tw = tm.getWidth();
                th = tm.getHeight();
            } else {
                // t is an image
                Image img = (Image) t;
                tw = img.getWidth();
                th = img.getHeight();
            }
            break;
        }

        // Rejects when the rectangles are apart on either axis. Rectangles that only touch at an
        // edge are not counted as overlapping.
        if (sx > x && sx >= x + tw) {
            return false;
        } else if (sx < x && sx + sw <= x) {
            // For example, a source at 10 that is 5 wide ends at 15 and misses a target starting
            // at 15.
            return false;
        } else if (sy > y && sy >= y + th) {
            return false;
        } else if (sy < y && sy + sh <= y) {
            return false;
        }

        // if target is a tile map, iterate through rectangle
        // defined by the intersection of the source sprite frame
        // and the target tile map bounds, and return true
        // if any tile index is non-zero
        if (t instanceof TileMap) {
            TileMap tm = (TileMap) t;
            int w;
            int h;

            // Clips the source rectangle to the map bounds, so the tile scan below stays inside
            // the map.
            if (x > sx) {
                // For example, with the map at 0 and 100 wide, a source at -10 that is 30 wide
                // gives w = 20, starting from 0.
                w = (x + tw < sx + sw ? x + tw : sx + sw) - x;
                sx = x;
            } else {
                w = (sx + sw < x + tw ? sx + sw : x + tw) - sx;
            }
            if (y > sy) {
                h = (y + th < sy + sh ? th + y : sy + sh) - y;
                sy = y;
            } else {
                h = (sy + sh < y + th ? sy + sh : th + y) - sy;
            }
            int tileWidth = tm.getCellWidth();
            int tileHeight = tm.getCellHeight();
            // For example, with 16-pixel cells and an offset of 20 over a width of 30, the scan
            // covers tile columns 1 to 3, since (30 + 20 - 1) / 16 = 3.
            int startTileX = (sx - x) / tileWidth;
            int startTileY = (sy - y) / tileHeight;
            int endTileX = (w + (sx - x) - 1) / tileWidth;
            int endTileY = (sy - y + h - 1) / tileHeight;
            for (int ty = startTileY; ty <= endTileY; ty++) {
                for (int tx = startTileX; tx <= endTileX; tx++) {
                    // Cell indices are relative to the map origin, and the clipping above keeps
                    // them inside the map.
                    int tile = tm.getCell(tx, ty);
                    // A negative cell refers to an animated tile. It is resolved to its current
                    // static tile before the empty test.
                    if (tile < 0) {
                        tile = tm.getAnimatedTile(tile);
                    }
                    if (tile != 0) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            // An image or sprite target counts as a hit once the rectangles overlap.
            return true;
        }
    }

    /**
     * Tests whether a fully opaque pixel of this sprite's current frame lies
     * over a fully opaque pixel of the target, inside the collision
     * rectangles. <code>x</code> and <code>y</code> give the position of an
     * image target.
     */
    private synchronized boolean checkPixelCollision(Object t, int x, int y) {
        // The same two-pass walk as checkTileCollision, except that each sprite's rectangle is
        // first clipped to its frame.
        int sx = 0;
        int sy = 0;
        int sw = 0;
        int sh = 0;

        int tw = 0;
        int th = 0;

        FrameSprite s = this;

        for (;;) {

            // collision rectangle outside the frame
            if (s.x >= s.getWidth() || s.x + s.width <= 0 || s.y >= s.getHeight() || s.y + s.height <= 0) {
                // A rectangle lying wholly outside its frame can still report a hit in the
                // rectangle test, but never here.
                return false;
            }

            // clip the collision rectangle to the frame
            int cw;
            int ch;
            // Clips the collision rectangle to the frame, so that only real frame pixels are read
            // below.
            int x2 = s.x >= 0 ? s.x : 0;
            int y2 = s.y >= 0 ? s.y : 0;
            if (s.x + s.width < s.getWidth()) {
                // For example, with a 32 pixel frame, a rectangle at 8 that is 40 wide is cut to
                // 24. One at -4 that is 10 wide is cut to 6, starting from 0.
                cw = s.x + s.width - x2;
            } else {
                cw = s.getWidth() - x2;
            }
            if (s.y + s.height < s.getHeight()) {
                ch = s.y + s.height - y2;
            } else {
                ch = s.getHeight() - y2;
            }

            // clipped rectangle in layer coordinates after the transform
            int left;
            int top;
            int w;
            int h;
            switch (s.transform) {
                case 0:
                    left = x2 + s.getX();
                    top = y2 + s.getY();
                    w = cw;
                    h = ch;
                    break;
                case 1:
                    left = x2 + s.getX();
                    top = s.getHeight() - y2 - 1 + s.getY() - ch;
                    w = cw;
                    h = ch;
                    break;
                case 2:
                    left = s.getWidth() - x2 - 1 + s.getX() - cw;
                    top = y2 + s.getY();
                    w = cw;
                    h = ch;
                    break;
                case 3:
                    left = s.getWidth() - x2 - 1 + s.getX() - cw;
                    top = s.getHeight() - y2 - 1 + s.getY() - ch;
                    w = cw;
                    h = ch;
                    break;
                case 4:
                    left = y2 + s.getX();
                    top = x2 + s.getY();
                    w = ch;
                    h = cw;
                    break;
                case 5:
                    left = s.getHeight() - y2 + s.getX() - ch;
                    top = x2 + s.getY();
                    w = ch;
                    h = cw;
                    break;
                case 6:
                    left = y2 + s.getX();
                    top = s.getWidth() - x2 + s.getY() - cw;
                    w = ch;
                    h = cw;
                    break;
                case 7:
                    left = s.getHeight() - y2 + s.getX() - ch;
                    top = s.getWidth() - x2 + s.getY() - cw;
                    w = ch;
                    h = cw;
                    break;
                default:
                    return false; // invalid transform
            }

            if (t == s) {
                // the target sprite's rectangle
                x = left;
                y = top;
                tw = w;
                th = h;
                break;
            }
            sx = left;
            sy = top;
            sw = w;
            sh = h;
            if (t instanceof FrameSprite) {
                // continue with the target sprite
                s = (FrameSprite) t;
                continue;
            }
            if (t instanceof TileMap) {
                // t is a tile map
                TileMap tm = (TileMap) t;
                x = tm.getX();
                y = tm.getY();
                tw = tm.getWidth();
                th = tm.getHeight();
            } else {
                // t is an image
                Image img = (Image) t;
                tw = img.getWidth();
                th = img.getHeight();
            }
            break;
        }

        // The same edge-exclusive overlap test as for rectangle collisions.
        if (sx > x && sx >= x + tw) {
            return false;
        } else if (sx < x && sx + sw <= x) {
            return false;
        } else if (sy > y && sy >= y + th) {
            return false;
        } else if (sy < y && sy + sh <= y) {
            return false;
        }

        // now, we want to find the intersection rectangle
        // between the two targets.  This is the largest
        // rectangle we can use for comparison, and we can
        // ignore pixels outside this rectangle.
        int w;
        int h;
        // After this step, (sx, sy, w, h) is the overlap in layer coordinates, shared by both
        // buffers.
        if (x > sx) {
            // For example, a target at 15 that is 10 wide against a source at 10 that is 8 wide
            // gives w = 3, starting from 15.
            w = (x + tw < sx + sw ? tw + x : sx + sw) - x;
            sx = x;
        } else {
            w = (sx + sw < x + tw ? sx + sw : tw + x) - sx;
        }

        if (y > sy) {
            h = (y + th < sy + sh ? th + y : sy + sh) - y;
            sy = y;
        } else {
            h = (sy + sh < y + th ? sy + sh : th + y) - sy;
        }

        int frame;

        if (this.frameSequence == null) {
            frame = frameIndex;
        }
        else {
            // The frame drawn and tested is the sequence entry at frameIndex, not frameIndex
            // itself, so frameIndex must stay below the sequence length.
            frame = frameSequence[frameIndex];
        }
        // The layer size equals the frame size, because the constructors and setImage all give the
        // frame size to the layer.
        int frameWidth = getWidth();
        int frameHeight = getHeight();
        // Frames are numbered row by row across the grid. For example, with 4 columns and 16 by 16
        // frames, frame 6 starts at pixel (32, 16).
        int frameX = frame % frameColumns * frameWidth;
        int frameY = frame / frameColumns * frameHeight;

        // single mask
        if (collisionMask == null) {
            // Both buffers are sized from this sprite's frame. The intersection written into them
            // is never wider or taller than this sprite's clipped collision rectangle. setImage
            // clears them when the frame size changes, so they are allocated again at the new
            // size.
            collisionMask = new int[frameWidth * frameHeight];
            otherCollisionMask = new int[frameWidth * frameHeight];
        }

        // dst starts as this sprite's buffer and is switched to otherCollisionMask before a second
        // pass.
        int[] dst = collisionMask;
        int maskIndex = 0;
        int maskStep = 0;
        int maskRowStep = 0;
        int otherIndex = 0;
        int otherStep = 0;
        int otherRowStep = 0;
        FrameSprite s2 = this;

        // The first pass copies this sprite's pixels into collisionMask. A second pass, run only
        // for a sprite target, copies the target's pixels into otherCollisionMask. Each pass
        // records how to walk its buffer so that both are read in the same layer order.
        for (;;) {

            // first buffer index, advance after each pixel, extra advance after each row
            int start;
            int step;
            int rowStep;

            // copy the intersection from the frame so that the buffer is
            // read row by row in layer coordinates
            switch (s2.transform) {
                case 0:
                    // The region starts at the intersection's offset from the layer, moved into
                    // the current frame's cell. For example, 3 pixels right of the layer in frame
                    // 6 of the example above gives column 35.
                    s2.image.getRGB(dst, 0, w, frameX + sx - s2.getX(), frameY + sy - s2.getY(), w, h);
                    step = 1;
                    start = 0;
                    rowStep = 0;
                    break;
                case 1:
                    s2.image.getRGB(dst, 0, w, frameX + sx - s2.getX(),
                            frameY + frameHeight - (sy - s2.getY()) - h - 1, w, h);
                    step = 1;
                    start = (h - 1) * w;
                    // The walk starts on the last buffer row and climbs. With w = 3 and h = 2 it
                    // reads 3, 4 and 5, reaches 6, and the -6 brings it back to 0.
                    rowStep = -(w << 1);
                    break;
                case 2:
                    s2.image.getRGB(dst, 0, w, frameX + frameWidth - (sx - s2.getX()) - w - 1,
                            frameY + sy - s2.getY(), w, h);
                    step = -1;
                    start = w - 1;
                    // Each row is read right to left. With w = 3 it reads 2, 1 and 0, reaches -1,
                    // and the +6 brings it to 5, the end of the next row.
                    rowStep = w << 1;
                    break;
                case 3:
                    s2.image.getRGB(dst, 0, w, frameX + frameWidth - (sx - s2.getX()) - w - 1,
                            frameY + frameHeight - (sy - s2.getY()) - h - 1, w, h);
                    step = -1;
                    start = h * w - 1;
                    // The whole buffer is read backwards from its last index, so rows need no
                    // extra jump.
                    rowStep = 0;
                    break;
                case 4:
                    // Transforms 4 to 7 swap axes, so the source region is h wide and w tall. The
                    // step of h walks down a source column for each layer row.
                    s2.image.getRGB(dst, 0, h, frameX + sy - s2.getY(), frameY + sx - s2.getX(), h, w);
                    start = 0;
                    // Starting at index 0 with step h, one layer row ends at index h * w. Adding 1
                    // - h * w brings the index back to the top of the next source column.
                    rowStep = -(h * w) + 1;
                    step = h;
                    break;
                case 5:
                    s2.image.getRGB(dst, 0, h, frameX + sy - s2.getY(),
                            frameY + frameHeight - (sx - s2.getX()) - w, h, w);
                    step = -h;
                    start = (w - 1) * h;
                    // Each layer row walks up a source column. With h = 2 and w = 3 it reads 4, 2
                    // and 0, reaches -2, and the +7 brings it to 5 for the next column.
                    rowStep = h * w + 1;
                    break;
                case 6:
                    s2.image.getRGB(dst, 0, h, frameX + frameWidth - (sy - s2.getY()) - h,
                            frameY + sx - s2.getX(), h, w);
                    start = h - 1;
                    // The walk starts at the last source column and moves left. With h = 2 and w =
                    // 3 it reads 1, 3 and 5, reaches 7, and the -7 brings it to 0.
                    rowStep = -(h * w) - 1;
                    step = h;
                    break;
                case 7:
                    s2.image.getRGB(dst, 0, h, frameX + frameWidth - (sy - s2.getY()) - h,
                            frameY + frameHeight - (sx - s2.getX()) - w, h, w);
                    step = -h;
                    start = h * w - 1;
                    // The walk starts at the last index and goes up the columns from the right.
                    // With h = 2 and w = 3 it reads 5, 3 and 1, reaches -1, and the +5 brings it
                    // to 4.
                    rowStep = h * w - 1;
                    break;
                default:
                    // An unknown transform again reports no collision.
                    return false;
            }

            // A sprite is checked against itself when t is this sprite. In that case the first
            // pass fills in the "other" walk, and maskIndex stays at zero with a zero step.
            if (t == s2) {
                // the target sprite's pixels
                otherIndex = start;
                otherStep = step;
                otherRowStep = rowStep;
                break;
            }
            // Unless t is this sprite, the first pass always describes this sprite's buffer.
            maskIndex = start;
            maskStep = step;
            maskRowStep = rowStep;
            if (t instanceof FrameSprite) {
                // draw the target sprite into the other buffer
                s2 = (FrameSprite) t;
                dst = otherCollisionMask;
                int frame2;
                if (s2.frameSequence == null) {
                    frame2 = s2.frameIndex;
                } else {
                    frame2 = s2.frameSequence[s2.frameIndex];
                }
                // From here on the frame values describe the target, since its region is cut from
                // its own sheet.
                frameWidth = s2.getWidth();
                frameHeight = s2.getHeight();
                frameX = frame2 % s2.frameColumns * frameWidth;
                frameY = frame2 / s2.frameColumns * frameHeight;
                continue;
            }
            if (t instanceof TileMap) {
                // t is a tile map
                TileMap tm = (TileMap) t;
                // Reads the TileMap's image field directly. This only compiles while that field is
                // visible from this package.
                Image tiles = tm.image;

                int tileWidth = tm.getCellWidth();
                int tileHeight = tm.getCellHeight();
                // Tile indices are relative to the map's origin at (x, y). After the clipping
                // above, sx and sy are no smaller than x and y, so the divisions never see a
                // negative offset.
                int startTileX = (sx - x) / tileWidth;
                int startTileY = (sy - y) / tileHeight;
                int endTileX = (sx - x + w - 1) / tileWidth;
                int endTileY = (sy - y + h - 1) / tileHeight;
                for (int ty = startTileY; ty <= endTileY; ty++) {
                    for (int tx = startTileX; tx <= endTileX; tx++) {
                        int tile = tm.getCell(tx, ty);
                        if (tile < 0) {
                            tile = tm.getAnimatedTile(tile);
                        }

                        // calculate copy rectangle coordinates
                        int tx1;
                        int ty1;
                        int tx2;
                        int ty2;
                        // Only the first and last tile in each direction are cut to the
                        // intersection. Tiles in between are copied whole.
                        if (tx == startTileX) {
                            // For example, with 16 pixel tiles and sx - x = 20, the first tile
                            // column is read from its pixel 4 and fills buffer columns 0 to 11.
                            // The next tile's di then starts at column 12, that is 16 - 4. Rows
                            // follow the same rule with the height offset.
                            tx1 = (sx - x) % tileWidth;   // first tile
                        } else {
                            tx1 = 0;   // other tiles
                        }
                        if (ty == startTileY) {
                            ty1 = (sy - y) % tileHeight;   // first tile
                        } else {
                            ty1 = 0;   // other tiles
                        }
                        if (tx == endTileX) {
                            tx2 = (sx + w - x - 1) % tileWidth;   // last tile
                        } else {
                            tx2 = tileWidth - 1;   // other tiles
                        }
                        if (ty == endTileY) {
                            ty2 = (sy + h - y - 1) % tileHeight; // last tile
                        } else {
                            ty2 = tileHeight - 1; // other tiles
                        }

                        // calculate destination pixel index
                        int di = (ty - startTileY) * tileHeight * w + (tx - startTileX) * tileWidth
                                - (tx == startTileX ? 0 : (sx - x) % tileWidth)
                                - (ty == startTileY ? 0 : (sy - y) % tileHeight) * w;

                        // Cell value 0 means empty, so its pixels are zeroed. That alpha can never
                        // pass the opacity test.
                        if (tile == 0) {
                            // empty cell
                            while (ty1 <= ty2) {
                                for (int x1 = tx1; x1 <= tx2; x1++) {
                                    otherCollisionMask[di] = 0;
                                    di++;
                                }
                                ty1++;
                                // Moves di to the start of the same span in the next buffer row.
                                di = w - (tx2 - tx1 + 1) + di;
                            }
                        } else {
                            // calculate tile source coordinates
                            tile--;
                            // For example, a 128 pixel wide sheet of 16 pixel tiles has 8 columns,
                            // so sheet index 10 lies at column 2, row 1, which is pixel (32, 16).
                            int columns = tiles.getWidth() / tm.getCellWidth();
                            int ttx = tile % columns * tileWidth;
                            int tty = tile / columns * tileHeight;

                            // and finally, copy the tile pixel data
                            tiles.getRGB(otherCollisionMask, di, w, ttx + tx1, tty + ty1, tx2 - tx1 + 1, ty2 - ty1 + 1);
                        }
                    }
                }
            } else {
                // t is an image
                ((Image) t).getRGB(otherCollisionMask, 0, w, sx - x, sy - y, w, h);
            }
            // Tile map and image targets fill the second buffer in plain row order, so its walk is
            // index 0, step 1, with no row jump.
            otherIndex = 0;
            otherStep = 1;
            otherRowStep = 0;
            break;
        }

        // The AND keeps an alpha bit only when both pixels have it, and the signed shift gives -1
        // only when both alphas are 0xFF. For example, alphas 0xFF and 0xFE give -2, so partly
        // transparent pixels never collide.
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                // both pixels fully opaque
                if (((collisionMask[maskIndex] & otherCollisionMask[otherIndex]) >> 24) == -1) {
                    return true;
                }
                maskIndex += maskStep;
                otherIndex += otherStep;
            }
            maskIndex += maskRowStep;
            otherIndex += otherRowStep;
        }

        return false;
    }

    /**
     * Specify the current frame for this <code>Sprite</code>, as an index
     * into the frame sequence, or into all frames of the image if no
     * sequence is set.
     *
     * @param frameIndex -	The new frame index.
     *
     * @throws IndexOutOfBoundsException	if
     * <code><b>frameIndex</b>&lt;0</code> or
     * <code><b>frameIndex</b>>=<em>number of frames</em></code>
     *
     * @see			#getFrame()
     * @see			#nextFrame()
     * @see			#previousFrame()
     * @see			#setFrameSequence
     */
    public void setFrame(int frameIndex) {
        // The valid range is the sequence length if a sequence is set, otherwise the number of
        // frames in the grid.
        int upperLimit = frameSequence == null
                ? frameRows * frameColumns : frameSequence.length;
        // frameIndex is a position in the sequence, not a frame number. With the sequence {4, 2},
        // index 1 shows frame 2.
        if (frameIndex >= 0 && frameIndex < upperLimit) {
            this.frameIndex = frameIndex;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Sets the collision rectangle used in collision detection.
     *
     * <p>The origin of a rectangle is its upper-left corner, in Sprite coordinates.</p>
     *
     * @param x - horizontal coordinate of the top-left corner
     * @param y - vertical coordinate of the top-left corner
     * @param width - the width of the rectangle
     * @param height - the height of the rectangle
     *
     * @throws IllegalArgumentException if <code>width</code> or <code>height</code> is less than zero.
     * @see #checkSpriteCollision
     * @see #checkTileMapCollision
     * @see #checkImageCollision
     */
    public void setBounds(int x, int y, int width, int height) {
        // A zero width or height is allowed. It turns off rectangle collisions for this sprite.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException();
        }
        // Negative positions and sizes past the frame are accepted. The pixel test clips them, and
        // the rectangle test uses them as given.
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Changes the image and the frame size of this <code>Sprite</code>.
     *
     * <p>If the new image has fewer frames than the old one, the frame
     * sequence is cleared and the frame index set to 0. If the frame size
     * changes, the collision rectangle is reset to the whole frame.</p>
     *
     * @param image -	the image that provides the animation frames.
     * @param width -	the frame width.
     * @param height -	the frame height.
     *
     * @throws IllegalArgumentException	if the size of the <em>Image</em>
     * is not a multiple of the frame size.
     */
    public void setImage(Image image, int width, int height) {
        // The collision tests are synchronized on the same object, so none of them runs while the
        // image and grid change here.
        synchronized (this) {
            // Keeps the old layer size before setSize replaces it. The transform correction below
            // depends on the difference.
            int oldImageWidth = getWidth();
            int oldImageHeight = getHeight();
            // These are the whole new image's size, not the frame size.
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            // The layer is resized only after the divisibility check, so a refused frame size
            // leaves the sprite as it was.
            if (image.getWidth() % width != 0 || image.getHeight() % height != 0) {
                throw new IllegalArgumentException();
            }

            setSize(width, height);

            this.image = image;

            // Taken before the grid fields change, so it counts the old image's frames.
            int oldFrameCount = frameColumns * frameRows;
            this.frameColumns = image.getWidth() / width;
            this.frameRows = image.getHeight() / height;

            // make sure we didn't leave a sequence with undefined frames
            if (frameRows * frameColumns < oldFrameCount) {
                this.frameSequence = null;
                frameIndex = 0;
            }
            // getWidth and getHeight already return the new size here, after setSize, so the
            // size kept beforehand is compared.
            if (width != oldImageWidth || height != oldImageHeight) {
                // Replaces any custom collision rectangle with the whole new frame.
                setBounds(0, 0, width, height);
                // The buffers depend on the frame size, so they are dropped and allocated again
                // when needed.
                this.otherCollisionMask = null;
                this.collisionMask = null;

                // refresh the transform
                if (transform != 0) {
                    int dx;
                    int dy;
                    switch (transform) {
                        case 1:
                            dx = imageWidth - oldImageWidth;
                            dy = imageHeight - oldImageHeight;
                            break;
                        case 2:
                            dx = imageWidth - oldImageWidth;
                            dy = 0;
                            break;
                        case 3:
                            dy = imageHeight - oldImageHeight;
                            dx = 0;
                            break;
                        case 4:
                            dx = imageHeight - oldImageHeight;
                            dy = 0;
                            break;
                        case 5:
                            dx = imageHeight - oldImageHeight;
                            dy = imageWidth - oldImageWidth;
                            break;
                        case 6:
                            dy = 0;
                            dx = 0;
                            break;
                        case 7:
                            dy = imageWidth - oldImageWidth;
                            dx = 0;
                            break;
                        default:
                            return;
                    }
                    // Moves the sprite for the size change under the current transform.
                    move(dx, dy);
                }
            }
        }
    }

    @Override
    public final void draw(DrawTarget g) {
        if (isVisible()) {
            // get current frame
            int frame;
            // The same frame lookup as the pixel test, so the drawn frame is the one tested.
            if(this.frameSequence == null) {
                frame = frameIndex;
            }
            else {
                frame = frameSequence[frameIndex];
            }

            // draw the sprite
            int w = getWidth();
            int h = getHeight();
            // Selects the current frame's cell in the grid.
            int x = w * (frame % frameColumns);
            int y = h * (frame / frameColumns);
            // The final argument of 20 is passed through unchanged as the anchor value.
            g.drawImageRegion(image, x, y, w, h, transform, getX(), getY(), 20);
        }
    }

    /**
     * Sets the sequence of frames in this <code>Sprite</code>'s animation sequence.
     *
     * <p>Each element in <code>frameSequence</code> is the number of a frame
     * of this <code>Sprite</code>'s image. A <code>null</code> value clears
     * the sequence, so that all frames of the image are used. A non-null
     * value sets the frame index to 0.</p>
     *
     * @param frameSequence the sequence of frames to animate in this
     * <code>Sprite</code>.  Specifying <code>null</code> clears the
     * animation sequence.
     *
     * @throws ArrayIndexOutOfBoundsException if
     * <code>frameSequence</code> contains negative frame indices or
     * refers to frames outside the valid range of frames of
     * this <code>Sprite</code>'s image sheet.
     *
     * @throws IllegalArgumentException if
     * <code>frameSequence</code> is zero-length.
     *
     * @see #setFrame(int)
     */
    public void setFrameSequence(int[] frameSequence) {
        if (frameSequence != null) {
            int maxIndex = frameRows * frameColumns - 1;
            int maxFrames = frameSequence.length;

            // An empty sequence is rejected, because setFrame, nextFrame and draw all need at
            // least one entry.
            if (maxFrames == 0) {
                throw new IllegalArgumentException();
            }

            // Every entry is checked before anything is assigned, so a bad array leaves the old
            // sequence in place.
            for (int i = 0; i < maxFrames; i++) {
                int index = frameSequence[i];
                // For example, a grid of 2 by 3 frames allows entries 0 to 5, and a 6 throws.
                if (index > maxIndex || index < 0) {
                    throw new ArrayIndexOutOfBoundsException();
                }
            }

            // The caller's array is kept, not copied. Later changes to it skip this validation.
            this.frameSequence = frameSequence;
            // The index restarts at 0 so that it lies inside the new sequence.
            this.frameIndex = 0;
        } else {
            // Clearing keeps frameIndex, which from then on indexes the grid directly.
            this.frameSequence = null;
        }
    }

    /**
     * Check for a collision between this <code>Sprite</code> and an
     * <em>Image</em> placed at <em>(x, y)</em>.
     *
     * <p>If <code>pixelLevel</code> is true, a collision is reported only
     * where fully opaque pixels of both overlap; otherwise the collision
     * rectangle is compared with the image bounds.</p>
     *
     * @param image -	The image to check this Sprite against for collision.
     * @param x -	the horizontal position of the image.
     * @param y -	the vertical position of the image.
     * @param pixelLevel -	true for pixel level collision detection.
     * @return	true if collision is detected, otherwise false. Returns false
     * if the <em>Sprite</em> is <em>invisible</em>.
     *
     * @throws IllegalArgumentException	if <code>image</code> is
     * <code>null</code>.
     *
     * @see #checkTileMapCollision(game.TileMap, boolean)
     * @see #checkSpriteCollision(game.FrameSprite, boolean)
     */
    public final boolean checkImageCollision(Image image, int x, int y,
            boolean pixelLevel) {
        if (image == null) {
            throw new IllegalArgumentException();
        }

        // An invisible sprite never collides. Only a null image argument throws.
        return !isVisible() ? false
                : (pixelLevel ? checkPixelCollision(image, x, y)
                : checkTileCollision(image, x, y));
    }

    /**
     * Check a collision between this <code>Sprite</code> and another
     * <code>Sprite</code>.
     *
     * <p>If <code>pixelLevel</code> is true, a collision is reported only
     * where fully opaque pixels of both current frames overlap inside the
     * collision rectangles; otherwise the collision rectangles are compared.</p>
     *
     * @param s - the Sprite to check this Sprite against for collision.
     * @param pixelLevel - true for pixel level collision detection.
     * @return	<code>true</code> if collision is detected,
     * otherwise <code>false</code>. Returns <code>false</code> if
     * either <em>Sprite</em> is <em>invisible</em>.
     *
     * @throws NullPointerException if <code>s</code> is <code>null</code>.
     *
     * @see #checkTileMapCollision(game.TileMap, boolean)
     * @see #checkImageCollision(game.Image, int, int, boolean)
     */
    public final boolean checkSpriteCollision(FrameSprite s, boolean pixelLevel) {
        // check null, throw an exception if it is
        if (s == null) {
            throw new NullPointerException();
        }

        // Passing 0, 0 is fine here, since a sprite target's position comes from its own layer.
        return !(s.isVisible() && isVisible()) ? false
                : (pixelLevel ? checkPixelCollision(s, 0, 0)
                : checkTileCollision(s, 0, 0));
    }

    /**
     * Check for a collision between this <code>Sprite</code> and a <em>TileMap</em>.
     *
     * <p>If <code>pixelLevel</code> is true, a collision is reported only
     * where fully opaque pixels of this <code>Sprite</code> and of non-empty
     * cells overlap; otherwise a collision is reported if any non-empty cell
     * lies under the collision rectangle.</p>
     *
     * @param tileMap -	The <em>TileMap</em> to check this <code>Sprite</code>
     * against for collision.
     * @param pixelLevel -	<em>true</em> for pixel level collision detection.
     * @return	<code>true</code> if collision is detected,
     * otherwise <code>false</code>. Returns <code>false</code> if
     * either <em>Sprite</em> or the <em>TileMap</em> is <em>invisible</em>.
     *
     * @throws NullPointerException	if <code>tileMap</code> is
     * <code>null</code>.
     *
     * @see #checkSpriteCollision(game.FrameSprite, boolean)
     * @see #checkImageCollision(game.Image, int, int, boolean)
     */
    public final boolean checkTileMapCollision(TileMap tileMap, boolean pixelLevel) {
        // check null, throw an exception if it is
        if (tileMap == null) {
            throw new NullPointerException();
        }

        // Checks this sprite's visibility first, then both again. The result is false whenever
        // either one is hidden.
        return !isVisible() ? false
                : !(tileMap.isVisible() && isVisible()) ? false
                : (pixelLevel ? checkPixelCollision(tileMap, 0, 0)
                : checkTileCollision(tileMap, 0, 0));
    }

    /**
     * Apply the specified transform (0 to 7) to the <em>Sprite</em>. The
     * <em>Sprite</em> is moved so that the reference pixel stays at the same
     * place on the screen.
     *
     * @param transform -	the transform.
     *
     * @throws IllegalArgumentException	if <code>transform</code> is not
     *  between 0 and 7.
     *
     * @see				#getScreenX()
     * @see				#getScreenY()
     */
    public void setTransform(int transform) {
        // only process different transforms
        if (this.transform != transform) {
            // The reference pixel offsets below are measured inside the layer's current size.
            int w = getWidth();
            int h = getHeight();
            int oldTransform = this.transform;
            int newX;
            int newY;

            // reference pixel offset under the new transform
            switch (transform) {
                case 0:
                    newX = refPixelX;
                    newY = refPixelY;
                    break;
                case 1:
                    newX = w - refPixelX;
                    newY = h - refPixelY;
                    break;
                case 2:
                    newX = w - refPixelX;
                    newY = refPixelY;
                    break;
                case 3:
                    newX = refPixelX;
                    newY = h - refPixelY;
                    break;
                case 4:
                    newX = h - refPixelY;
                    newY = refPixelX;
                    break;
                case 5:
                    newX = h - refPixelY;
                    newY = w - refPixelX;
                    break;
                case 6:
                    newX = refPixelY;
                    newY = refPixelX;
                    break;
                case 7:
                    newX = refPixelY;
                    newY = w - refPixelX;
                    break;
                default:
                    // An out-of-range value throws before any state changes.
                    throw new IllegalArgumentException();
            }

            // reference pixel offset under the old transform
            int oldX;
            int oldY;
            // Moving by the old offset minus the new keeps getX() plus the offset unchanged, so
            // the reference pixel stays where it was on screen.
            switch (oldTransform) {
                case 0:
                    oldX = refPixelX;
                    oldY = refPixelY;
                    break;
                case 1:
                    oldX = w - refPixelX;
                    oldY = h - refPixelY;
                    break;
                case 2:
                    oldX = w - refPixelX;
                    oldY = refPixelY;
                    break;
                case 3:
                    oldX = refPixelX;
                    oldY = h - refPixelY;
                    break;
                case 4:
                    oldX = h - refPixelY;
                    oldY = refPixelX;
                    break;
                case 5:
                    oldX = h - refPixelY;
                    oldY = w - refPixelX;
                    break;
                case 6:
                    oldX = refPixelY;
                    oldY = refPixelX;
                    break;
                case 7:
                    oldX = refPixelY;
                    oldY = w - refPixelX;
                    break;
                default:
                    return;
            }

            // adjust the sprite position
            move(oldX - newX, oldY - newY);

            // and finally, update the transform
            this.transform = transform;
        }
    }

    /**
     * Sets this <code>Sprite</code>'s reference pixel to the pixel with
     * coordinates <code>(<i>x</i>, <i>y</i>)</code> in the untransformed
     * frame. The <code>Sprite</code> is not moved.
     *
     * @param refPixelX The reference pixel x coordinate in <code>Sprite</code>
     * coordinates.
     * @param refPixelY The reference pixel y coordinate in <code>Sprite</code>
     * coordinates.
     *
     * @see #setTransform(int)
     * @see #setScreenPosition(int, int)
     */
    public void setRefPixelPosition(int refPixelX, int refPixelY) {
        // The sprite is not moved. The screen position of the reference pixel therefore changes
        // with this call.
        this.refPixelX = refPixelX;
        this.refPixelY = refPixelY;
    }

    /**
     * Moves this <code>Sprite</code> so that its reference pixel, under the
     * current transform, lies at <code>(<i>x</i>, <i>y</i>)</code>.
     *
     * @param screenX horizontal coordinate <em>x</em>
     * @param screenY vertical coordinate <em>y</em>
     *
     * @see #getScreenX()
     * @see #getScreenY()
     */
    public void setScreenPosition(int screenX, int screenY) {
        int w = getWidth();
        int h = getHeight();
        int diffX;
        int diffY;
        // reference pixel offset under the current transform
        switch (transform) {
            case 0:
                diffX = refPixelX;
                diffY = refPixelY;
                break;
            case 1:
                diffX = w - refPixelX;
                diffY = h - refPixelY;
                break;
            case 2:
                diffX = w - refPixelX;
                diffY = refPixelY;
                break;
            case 3:
                diffX = refPixelX;
                diffY = h - refPixelY;
                break;
            case 4:
                diffX = h - refPixelY;
                diffY = refPixelX;
                break;
            case 5:
                diffX = h - refPixelY;
                diffY = w - refPixelX;
                break;
            case 6:
                diffX = refPixelY;
                diffY = refPixelX;
                break;
            case 7:
                diffX = refPixelY;
                diffY = w - refPixelX;
                break;
            default:
                return; // invalid transform
        }
        // For example, with transform 0 and the reference pixel at (8, 16), placing it at (100,
        // 100) puts the layer at (92, 84).
        setPosition(screenX - diffX, screenY - diffY);
    }

    /**
     * Returns the x position of the <code>Sprite</code> plus the reference
     * pixel x offset under the current transform.
     *
     * @return the horizontal coordinate of the <code>Sprite</code>'s
     * reference pixel.
     *
     * @see #setScreenPosition(int, int)
     * @see #getScreenY()
     */
    public int getScreenX() {
        // The reference pixel offset under the current transform, as setScreenPosition uses it.
        switch (transform) {
            case 1:
            case 2:
                return getX() + getWidth() - refPixelX;
            case 4:
            case 5:
                return getX() + getHeight() - refPixelY;
            case 6:
            case 7:
                return getX() + refPixelY;
            default:
                return getX() + refPixelX;
        }
    }

    /**
     * Returns the y position of the <code>Sprite</code> plus the reference
     * pixel y offset under the current transform.
     *
     * @return the vertical coordinate of the <code>Sprite</code>'s
     * reference pixel.
     *
     * @see #setScreenPosition(int, int)
     * @see #getScreenX()
     */
    public int getScreenY() {
        // Each case returns the same offset that setScreenPosition subtracts. After
        // setScreenPosition(a, b), this returns b and getScreenX returns a.
        switch (transform) {
            case 1:
            case 3:
                return getY() + getHeight() - refPixelY;
            case 4:
            case 6:
                return getY() + refPixelX;
            case 5:
            case 7:
                return getY() + getWidth() - refPixelX;
            default:
                return getY() + refPixelY;
        }
    }

    /**
     * Return the number of frames defined for this <code>Sprite</code>.
     * This method returns the number of frames defined in the frame sequence,
     * or the total number of frames in the source image grid.
     *
     * @return	The number of frames in this <code>Sprite</code>.
     *
     * @see		#setFrame(int)
     */
    public int getFrameCount() {
        // Differs from getGridFrameCount once a sequence is set. setFrame accepts only indices
        // below this value.
        return frameSequence == null
                ? frameRows * frameColumns : frameSequence.length;
    }

    /**
     * Get the current frame for this <code>Sprite</code>.
     *
     * @return		The frame index.
     *
     * @see			#setFrame(int)
     */
    public final int getFrame() {
        return frameIndex;
    }

    /**
     * Advance this <code>Sprite</code> to the next animation frame. If the
     * current frame is the last frame of the animation sequence, this sets the
     * animation sequence to the first frame.
     *
     * @see			#setFrame(int)
     * @see			#previousFrame()
     * @see			#getFrame()
     */
    public void nextFrame() {
        // The animation wraps around within the sequence when one is set, otherwise within the
        // whole grid.
        int lastFrame = frameSequence == null
                ? frameRows * frameColumns : frameSequence.length;
        if (frameIndex == lastFrame - 1) {
            frameIndex = 0;
        } else {
            ++frameIndex;
        }
    }

    /**
     * Return this <code>Sprite</code> to the previous animation frame. If the
     * current frame is the first frame of the animation sequence, this sets the
     * animation to the last
     * frame.
     *
     * @see			#setFrame(int)
     * @see			#nextFrame()
     * @see			#getFrame()
     */
    public void previousFrame() {
        // Going back from frame 0 wraps around to the last frame of the sequence or of the grid.
        if (frameIndex == 0) {
            // For example, a grid of 6 frames with no sequence goes from 0 back to 5.
            frameIndex = (frameSequence == null
                    ? frameRows * frameColumns : frameSequence.length) - 1;
        } else {
            --frameIndex;
        }
    }

    /**
     * Return the number of frames in this <code>Sprite</code>'s image grid.
     *
     * @return		Number of columns times rows in the grid.
     *
     * @see			#getFrameCount()
     */
    public int getGridFrameCount() {
        // Ignores any frame sequence.
        return frameColumns * frameRows;
    }
}
