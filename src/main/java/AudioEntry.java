/**
 * Holds a name, title, path and MIME type for an audio item; setMimeType maps code 2 to WAV and
 * every other code, 1 included, to AMR, and toString returns the title.
 */
public class
AudioEntry
{
    public String name = "No Name";
    public String title;
    public String path;
    public String mimeType;

    public AudioEntry()
    {
    }

    public void
    setMimeType(int type)
    {
        switch (type)
        {
            case 1:
                mimeType = "audio/amr";
                break;
            case 2:
                mimeType = "audio/x-wav";
                break;
            default:
                mimeType = "audio/amr";
                break;
        }

    }

    public String
    toString()
    {
        return title;
    }
}
