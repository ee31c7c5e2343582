import javax.microedition.lcdui.Graphics;

// Lays out images row by row in a grid with a fixed number of columns and
// draws the cells that cover a corner, an edge midpoint or the centre of
// the screen.
public class GridLayout {
  private int startX, startY;
  private int cachedWidth = -1, cachedHeight = -1; 
  private int columns;
  /**
   * images holds each cell's CachedImage at the same index as that cell's box in boxes.
   */
  private Collection images = new Collection(15), boxes = new Collection(15);
  /**
   * The 1-based number of the next cell to be added.
   */
  private int count = 1;
  private int currentX, currentY;
  private int currentRow = 1;
  
  public GridLayout (int x, int y, int columns) {
    this.columns = columns;
    this.startX = x;
    this.startY = y;
    currentX = x;
    currentY = y;
  }
  
  public void addCell (int w, int h, String path){
    images.add(new CachedImage(w, h, path));
    boxes.add(new Bounds(currentX, currentY, w, h));
    count += 1;
    currentX += w;
    // When the next cell starts a new row, move down by the height of the cell just added and
    // return to startX.
    if (rowFor(count) != currentRow){
      currentY += h;
      currentRow = rowFor(count);
      currentX = startX;
    }
  }
  
  public String toString (){
    return images.toString();
  }
  
  // moves all cells so the grid starts at the given position
  public void moveTo (int targetX, int targetY){
    // Only the boxes move, so the sizes cached by getWidth and getHeight stay valid.
    int dx = targetX - startX;
    int dy = targetY - startY;
    startX = targetX;
    startY = targetY;
    for (int i = 0; i < boxes.size(); i++){
      Bounds box = (Bounds) boxes.get(i);
      box.left +=dx;
      box.top += dy;
    }
  }
  
  // 1-based row of the 1-based cell number
  private int rowFor (int cellNumber){
    int row = 1;
    for (int cell = cellNumber; cell > columns; cell -= columns){
      row += 1;
    }
    return row;
  }
  
  public int getWidth (){
    // The sum of the first row's widths, computed once; cells added later are not counted.
    if (cachedWidth == -1){
      cachedWidth = 0;
      for (int i = 0; i < boxes.size(); i++){
        Bounds box = (Bounds) boxes.get(i);
        if (rowFor(i + 1) != 1){
          break;
        }
        cachedWidth += box.getWidth();
      }
    }
    return cachedWidth;
  }
  
  public int getHeight (){
    if (cachedHeight == -1){
      cachedHeight = 0;
      // Each row counts the height of its first cell.
      for (int i = 0; i < boxes.size(); i += columns){
        Bounds box = (Bounds) boxes.get(i);
        cachedHeight += box.getHeight();
      }
    }
    return cachedHeight;
  }
  
  public void paint (Graphics g) {
    int halfWidth = 104;
    int halfHeight = 160;
    
    for (int i = 0; i < boxes.size(); i++){
      Bounds box = (Bounds) boxes.get(i);
      // The nine points are the corners, edge midpoints and centre of a 208 × 320 area; cells
      // covering none of them are not drawn.
      if (box.contains(0, 0) || box.contains(halfWidth, 0) ||
          box.contains(208, 0) ||
          box.contains(208, halfHeight) ||
          box.contains(208, 320) ||
          box.contains(halfWidth, 320) ||
          box.contains(0, 320) || box.contains(0, halfHeight) ||
    box.contains(halfWidth, halfHeight)) {
        g.drawImage(((CachedImage) images.get(i)).getImage(), 
            box.getLeft(), box.getTop(), Graphics.TOP | Graphics.LEFT);
      }
    }
    
  }
}
