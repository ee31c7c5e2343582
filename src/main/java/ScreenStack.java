/*
 * Keeps screens in a Vector with the top at the end. pop, popTo and popToAnchor all trim from the
 * end, and peek reads the top.
 */
import java.util.Vector;

public class ScreenStack
{
  public Vector screens;
  public int depth;

  public ScreenStack()
  {
    screens = new java.util.Vector();
    depth = 0;
  }

  public void push(BasePanel mcScreen)
  {
	  screens.addElement(mcScreen);
  }

  public BasePanel pop()
  {
    BasePanel panel = null;
    // The bottom screen is never popped: with one screen or none, nothing is removed and null is
    // returned. Otherwise the screen that becomes the new top is returned.
    if(screens.size() > 1)
    {
      panel = (BasePanel) screens.elementAt(screens.size() - 2);
      screens.removeElementAt(screens.size() - 1);
    }

    return panel;
  }

  public BasePanel peek()
  {
    return (BasePanel)screens.lastElement();
  }

	public BasePanel popTo(String theKey)
  {
    int index = indexOfScreen(theKey);
    if (index == -1)
    {
      throw new RuntimeException("No screen with venue '" + theKey+"' found in the venueList("+screens.size()+")");
    }
    else
    {
      BasePanel panel = (BasePanel) screens.elementAt(index);
      // Removes from index to the end, including the matched screen: with five screens and index
      // 2, three removals leave two, and the returned panel is no longer on the stack.
      for (int k = screens.size(); k > index; k--)
      {
        screens.removeElementAt(index);
      }
      return panel;
    }
  }

	public BasePanel popToAnchor()
  {
    // The top is dropped even if it is enabled; screens below it are then removed until one
    // reports isEnabled.
    screens.removeElementAt(screens.size()-1);
	  for(int i=screens.size()-1; i>=0; i--)
    {
      BasePanel screen = (BasePanel) screens.elementAt(i);
      if(screen.isEnabled()) //i.e. this is an anchor thing.
        break;

      screens.removeElementAt(i);
    }

	  // If every screen was removed, lastElement on the empty Vector throws
	  // NoSuchElementException.
	  return peek();
  }

  private int indexOfScreen(String theKey)
  {
    for (int k = 0; k < screens.size(); k++)
    {
      BasePanel panel = (BasePanel) screens.elementAt(k);
      if (panel.equals(theKey))
      {
        return k;
      }
    }
    return -1;
  }

  public boolean containsScreen(String theKey)
  {
    return indexOfScreen(theKey) != -1;
  }
}
