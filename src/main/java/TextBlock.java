/*
 * Wraps a string into a Collection of line strings at construction and draws them through a
 * Graphics. With an icon, the first iconLines lines are narrowed and shifted to leave room beside
 * it. layoutTwoWidths splits the text using firstLine, which estimates a character count and
 * breaks at the first newline or last space, then fitWidth trims each line by measured pixel
 * width. Null text leaves lines null, so the height, line count and line width queries return 0.
 * getHeight caches its result on first use.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A block of text wrapped to a given width, optionally with an image drawn 
 * to the left of its first lines.
 */
public class TextBlock {
  private Collection lines;

  private int maxChars,
      textWidth,       // width left for text beside the icon
      lineSpacing,
      totalWidth,

      align = Graphics.LEFT,
      /**
       * Number of text lines the icon spans.
       */
      iconLines,
      cachedHeight = -1;
  private Image icon;
  private Font font;

  public TextBlock (String text, int totalWidth, int lineSpacing, Font font) {
    this.font = font;
    this.lineSpacing = lineSpacing;
    this.totalWidth = totalWidth;
    // Without an icon iconLines is 0, so textOffset always returns 0.
    this.textWidth = totalWidth;
    this.iconLines = 0;
    if (text == null) {
      return;
    }
    // This estimate from the width of 'i' is replaced in layoutTwoWidths by one from the width of
    // '.'.
    maxChars = totalWidth / font.charWidth('i');
    layout(text, totalWidth);
  }
  
  public TextBlock (String text, Image icon, int totalWidth, int lineSpacing,
      Font font) {
    this.font = font;
    this.lineSpacing = lineSpacing;
    this.totalWidth = totalWidth;
    this.icon = icon;
    if ( text == null ) { 
      return;
    }
    maxChars = totalWidth / font.charWidth('i');
    textWidth = totalWidth;
    
    if (icon == null) {
      layout(text, totalWidth);
      
    } else {
      
      // lines beside the icon are shifted right by the icon's width
      this.iconLines = 1;
      // This counts the font lines needed to reach the icon height: for a 12-pixel font and a
      // 30-pixel icon, lineHeight goes 12, 24, 36, giving iconLines 3.
      if (icon.getHeight() > font.getHeight()) {
        int lineHeight = font.getHeight();
        while (lineHeight < icon.getHeight()) {
          lineHeight += font.getHeight();
          iconLines++;
        }
      }
      // The 2-pixel gap matches the shift that draw applies beside the icon.
      textWidth = totalWidth - icon.getWidth() - 2;
      
      layoutTwoWidths( text, textWidth, totalWidth );
    }

  }

  /**
   * Truncates a String to fit within the specified width, in given font.
   */
  public static String fitLine (String text, int width, Font font) {
    // The estimate uses the width of 'i', so it can allow too many characters. The loop retries
    // with 5 fewer each time: width 100 with a 3-pixel 'i' tries 33, then 28, 23 and so on until
    // measureWidth fits.
    int maxChars = width / font.charWidth('i');
    String ret = TextUtil.truncate(text, maxChars);
    while (measureWidth(ret, font) > width) {
      maxChars -= 5;
      ret = TextUtil.truncate(text, maxChars);
    }
    return ret;
  }

  public void setAlign (int align) {
    this.align = align;
  }

  public int getAlign() {
    return align;
  }
  
  public void setFont (Font font) {
    this.font = font;
  }

  public static int measureWidth (String text, Font font) {
    char[] c = TextUtil.toCharArray(text);
    return font.charsWidth(c, 0, c.length);
  }

  public int textOffset (int line) {
    // Lines beside the icon are shifted by the icon width plus 2.
    if (line < iconLines) {
      return totalWidth - textWidth;
    }
    return 0;
  }

  public int lineWidth (int line) {
    if (lines == null || line < 0 || lines.size() <= line) {
      return 0;
    }
    return measureWidth((String) lines.get(line), font);
  }
  
  public int lineWidthWithIcon (int line) {
    int w = lineWidth(line);
    // Only lines beside the icon include the icon width and its 2-pixel gap.
    if (line < iconLines && icon != null) {
      w += icon.getWidth() + 2;
    }
    return w;
  }

  public int getHeight () {
    if (lines == null) {
      return 0;
    }
    if (cachedHeight == -1) {
      // Example: 3 lines in a 12-pixel font with spacing 2 give 42, raised to the icon height if
      // the icon is taller.
      cachedHeight = lines.size() * (font.getHeight() + lineSpacing);
      if (icon != null && icon.getHeight() > cachedHeight) {
        cachedHeight = icon.getHeight();
      }
    }
    return cachedHeight;
  }

  public int getLineHeight () {
    if (lines == null) {
      return 0;
    }
    return font.getHeight();
  }

  public int getBaselineY (int y) {
    int offset = y;
    // This gives the baseline of the last line: with 3 lines, a 12-pixel font and spacing 2, it is
    // y + 28 plus the font's baseline position.
    for (int i = 0; i < getLineCount() - 1; i++) {
      offset += font.getHeight() + lineSpacing;
    }
    return offset + font.getBaselinePosition();
  }

  public int getLineCount () {
    if (lines == null) {
      return 0;
    }
    return lines.size();
  }

  public int drawLeft (int x, int y, Graphics g) {
    return draw(x, y, 0, 320, 1, g);
  }

  public int drawRight (int x, int y, Graphics g) {
    return draw(x, y, 0, 320, -1, g);
  }

  /**
   * This draws every line whose whole height ends at or above clipBottom.
   */
  public int drawClipped (int x, int y, int clipBottom, int i, Graphics g) {
    return draw(x, y, 0, clipBottom, -1, g);
  }
  
  // type 1 draws only the first line, truncated to fit
  public int draw (int x, int y, int clipTop, int clipBottom, int type, 
      Graphics g) {
    int height = 0;
    int fontHeight = font.getHeight();
    if (lines != null) {
      g.setFont(font);
      for (int i = 0; i < lines.size(); i++) {
        String line = (String) lines.get(i);
        int h = fontHeight;
        int x2 = x;
        if (icon != null) {
          if (i == 0) {
            g.drawImage(icon, x2, y, Graphics.TOP | Graphics.LEFT);
          }
          if (i < iconLines) {
            x2 += icon.getWidth() + 2;
          }
        }
        if (type == 1) {
          line = fitLine(line, textWidth, font);
        }
        // A line is drawn only when it lies wholly inside the clip range.
        if (y >= clipTop && y + h <= clipBottom) {
          g.drawString(line, x2, y, align | Graphics.TOP);
        }
        height += h;
        if (i != 0) {
          height += lineSpacing;
        }
        if (type == 1) {
          return height;
        }
        y = y + h + lineSpacing;
      }
    }
    return height;
  }

  private void layout (String text, int maxWidth) {
    layoutTwoWidths( text, maxWidth, maxWidth );
  }

  // lines beside the icon are wrapped to maxWidth, the rest to otherMaxWidth
  private void layoutTwoWidths( String text, int maxWidth, int otherMaxWidth ) {
    // Lines up to iconLines are wrapped to maxWidth, and the rest to otherMaxWidth.
    this.lines = new Collection();
    
    String nextString = text;

    int charWidth = font.charWidth('.');
    this.maxChars = maxWidth / charWidth;
    
    String currentString = firstLine(nextString, maxChars);
    currentString = fitWidth(currentString, maxWidth);
    
    this.lines.add(currentString);
    // If the first line holds all the text, the block has one line.
    if (nextString.length() <= currentString.length()) {
      return;
    }
    while (nextString.length() > currentString.length()) {
      // drop the line just added and the separator after it, if the line ended at one
      int cut = currentString.length();
      // Example: with "ab cd" and a first line "ab", cut is 2 and charAt(2) is a space, so "cd"
      // remains. A hyphen at a break is dropped the same way, so it shows on neither line.
      nextString = nextString.substring(" \n-".indexOf(nextString.charAt(cut)) > -1 ? cut + 1 : cut);
      // Once the icon lines are filled, later lines use the character estimate for the wider
      // width.
      if (iconLines == lines.size()) {
        this.maxChars = otherMaxWidth / charWidth;
      }
      String currentString2 = firstLine(nextString, maxChars);
      if (iconLines > lines.size()) {
        currentString2 = fitWidth(currentString2, maxWidth);
        
      } else {
        currentString2 = fitWidth(currentString2, otherMaxWidth);
      }
      
      this.lines.add(currentString2);
      currentString = currentString2;
    }

  }

  // text up to the first newline, cut at the last space before maxChars
  private String firstLine (String text, int maxChars) {
    int ni = text.indexOf('\n');
    // A newline at index 0 is not treated as a break.
    if (ni > 0) {
      text = text.substring(0, ni);
    }
    if (maxChars > text.length()) {
      return text;
    }
    String section = text.substring(0, maxChars);
    // A section without a space, such as a long word or link, is cut at maxChars.
    int space = section.lastIndexOf(' ');
    return space > -1 ? section.substring(0, space) : section;
  }

  // shortens text at spaces or hyphens until it fits the width
  private String fitWidth (String text, int width) {
    
    // Each pass removes the last word, or failing that the text after the last hyphen, or else the
    // last 5 characters, until the measured width fits.
    while (measureWidth(text, font) > width) {
      int space = text.lastIndexOf(' ');
      if (space > -1) {
        text = text.substring(0, space);
        
      } else {
        space = text.lastIndexOf('-');
        if (space > -1) {
          text = text.substring(0, space);
          
        } else {
          text = text.substring(0, text.length() - 5);
        }
      }
    }
    return text;
  }
  
  public String getFirstLine () {
    // A block built from null text reports "empty".
    String ret = "empty";
    if ( lines != null ) {
      ret = (String)lines.get( 0 );
    }
    return ret;
  }
  
}
