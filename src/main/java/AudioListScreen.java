/**
 * An item list screen over audio files with the standard top image; selecting yields command 53
 * carrying the selected item.
 */
public class AudioListScreen extends ItemListScreen
{
  public AudioListScreen(ItemList audioFiles, weldator weldator)
  {
    super("/topStd.png", audioFiles, false, weldator);
  }


  public MenuItem selectCommand()
  {
    return new MenuItem(53).putProperty(Constants.ID_KEY, items.getSelected());
  }

  public String getName()
  {
    return "Audio List";
  }
}
