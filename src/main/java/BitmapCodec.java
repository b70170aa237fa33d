import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes images as Windows bitmaps.
 */
class BitmapCodec {

	/** Watches the image while it is drawn. */
	private Component observer;

	public BitmapCodec(Component observer) {
		this.observer = observer;
	}

	/**
	 * Saves the image to the file as a 24-bit Windows bitmap.
	 */
	public void saveBitmap(String filename, Image img) throws IOException {
		BufferedImage bi = new BufferedImage(img.getWidth(observer),
				img.getHeight(observer), BufferedImage.TYPE_INT_RGB);
		Graphics g = bi.getGraphics();
		g.drawImage(img, 0, 0, observer);
		g.dispose();
		if (!ImageIO.write(bi, "bmp", new File(filename)))
			throw new IOException("No BMP writer");
	}
}
