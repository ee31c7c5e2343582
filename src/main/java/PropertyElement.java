/*
 * Reads an XML element with id and nv attributes into a display name and a comma-separated list of
 * integers. parse fills the fields, and getValues splits the raw text only when first asked.
 */
import org.kxml2.kdom.Element;

public class PropertyElement
{
  public String displayName;

  public int itemId;
  public int valueCount;
  

  private String rawValues;
  private int[] values;


  public PropertyElement(Element cs)
  {
    parse(cs);
  }

  public void parse(Element cs)
  {
    itemId = TextUtil.parseIntOrNegative(cs.getAttributeValue(null, "id"));
    valueCount = TextUtil.parseIntOrNegative(cs.getAttributeValue(null, "nv"));

    int size = cs.getChildCount();
    for(int i = 0; i < size; i++)
    {
      // Text nodes between children are skipped; only child elements are read.
      if(cs.isText(i))
        continue;

      Element child = cs.getElement(i);
      String childLabel = child.getName();

      if(childLabel.equals("n"))
      {
        displayName = TextUtil.joinSelected(child);
        continue;
      }
      else if(childLabel.equals("v"))
      {
        // Only the first child node of v is taken as the value text.
        rawValues = child.getText(0);
        continue;
      }
      else
      {
        // Any other child element is reported on standard error and otherwise ignored.
        System.err.println("*** couldn't resolve this element: "+child.getName());
      }
    }
  }

  /**
   * Parsed once and cached. "3,17,42" gives {3, 17, 42}; rawValues must hold no more than
   * valueCount entries. With valueCount 0 or less an empty array is returned without reading
   * rawValues.
   */
  public int[] getValues()
  {
    if(values == null)
    {
      values = new int[Math.max(valueCount, 0)];

      int position = 0;
      if(valueCount > 0)
      {
        // values are stored comma separated
        char next;
        StringBuffer buffer = new StringBuffer(4);
        for(int i = 0; i < rawValues.length(); i++)
        {
          next = rawValues.charAt(i);
          if(next == ',')
          {
            values[position++] = TextUtil.parseIntOrNegative(buffer.toString());
            buffer.delete(0, buffer.length());
          }
          else
          {
            buffer.append(next);
          }
        }
        // The entry after the last comma has no comma behind it, so it is stored here; for
        // "3,17,42" this step stores 42.
        values[position++] = TextUtil.parseIntOrNegative(buffer.toString());

        buffer = null;
      }
    }

    return values;
  }
}
