/*
 * Keeps an image name with its declared size, loading the image through TextUtil only on the first
 * getImage call and reusing it afterwards.
 */
import javax.microedition.lcdui.Image;

public class CachedImage{
	public String name;
	public Image image;
	public int width, height;

	public CachedImage(int width, int height, String name) {
		this.width = width;
		this.height = height;
		this.name = name;
	}

	public Image getImage(){
		if (image == null) {
			image = TextUtil.loadImage(name);
		}
		return image;
	}

	public String toString() {
		String str = "Img[" + name + " (" + width + "x" + height + ")";
		if (image != null) {
			str += " LOADED";
		}
		return str + "]";
	}
}
