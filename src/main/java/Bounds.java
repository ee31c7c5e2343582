/**
 * A mutable rectangle given by left, top, width and height, used for hit tests.
 */
public class Bounds
{
  public int width;
  public int height;
  public int left;
  public int top;

  public Bounds(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  public Bounds(int width, int height, int radius)
  {
    this.width = width;
    this.height = height;
    // With width 100, height 60 and radius 20 this sets left 90 and top 50, while width and height
    // keep the values passed in.
    this.left = width - radius/2;
    this.top = height - radius/2;
  }


  public Bounds(int left, int top, int width, int height)
  {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  public int getLeft()
  {
    return left;
  }

  public int getTop()
  {
    return top;
  }

  public boolean contains(int x, int y)
  {
    // Strict comparisons leave the edges outside: with left 0 and width 10, x of 0 or 10 misses.
    return x > left && x < left + width && y > top && y < top + height;
  }

  public String toString()
  {
    return "Coordinate, center("+width+","+height+")/topLeft("+left+","+top+")";
  }
}
