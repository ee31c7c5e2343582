/*
 * Shows one article as a scrollable page: the constructor wraps the article's title, body and
 * source into text blocks as wide as the panel minus 6, and paintContent stacks them downward from
 * the scroll position. When the article is null, only a not-found message is built and drawn.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class
ArticlePanel extends ScrollableScreen
{
    public VenueModel article;
    public TextBlock titleLabel;
    public TextBlock bodyLabel;
    public TextBlock sourceLabel;

    public
    ArticlePanel(VenueModel article, weldator app)
    {
        // An article that was not found gets the standard top image.
        super(article == null ? 6 : article.iconIndex, 1, app);

        this.article = article;

        if (this.article != null)
        {
            titleLabel = new TextBlock(this.article.title, getWidth() - 6, 2, Constants.titleFont);
            Font bodyFont = Constants.bodyFont;
            // Articles with icon index -1 show their body in the plain font instead of the body
            // font.
            if (article.iconIndex == -1) { bodyFont = Constants.plainFont; }
            bodyLabel = new TextBlock(this.article.body, getWidth() - 6, 0, bodyFont);
            sourceLabel = new TextBlock(this.article.source, getWidth() - 6, 0, Constants.plainFont);
        }
        else
            bodyLabel = new TextBlock("Sorry, this article has not been found.", getWidth() - 6, 0, Constants.messageFont);
    }

    public void
    createMenu(int type)
    {
        menu = new OptionMenu(type, 7, app);
    }

    public void
    paintContent(Graphics g)
    {
        int y = scrollPosition;
        int x = scrollOffset + 3;

        if (titleLabel != null)
        {
            g.setColor(0x11_11_11);
            titleLabel.drawRight(x, y, g);
            y += titleLabel.getHeight();

            g.setColor(0x99_00_33);
            // Underline bar two pixels tall, drawn 4 pixels above the title's bottom edge and as
            // wide as the title's first line plus 2.
            g.fillRect(x, y - 4, titleLabel.lineWidthWithIcon(0) + 2, 2);
        }

        g.setColor(0x11_11_11);
        bodyLabel.drawRight(x, y, g);
        y += bodyLabel.getHeight();

        if (sourceLabel != null)
        {
            sourceLabel.drawRight(x, y, g);
            y += sourceLabel.getHeight();
        }

        // Subtracting the scroll position leaves the height of the content itself, the same at any
        // scroll.
        height = y - scrollPosition;
    }

    public String
    getName() { return "Article (" + (article != null ? article.title : null) + ")"; }
}
