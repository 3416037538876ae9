package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Values read from the MIDlet attributes at start, and the sizing helpers that the screens use.
 */
public final class ImageScaler {
	public static String version;
	public static String appName;
	public static String smid;
	public static String stats;
	public static String iof;
	public static int smidValue;

	/**
	 * Nearest-neighbour scaling to exactly width x height. Each pixel keeps its alpha.
	 */
	public static Image scale(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourceData = new int[sourceWidth * sourceHeight];
		source.getRGB(sourceData, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] data = new int[width * height];
		for (int y = 0; y < height; y++) {
			int row = (y * sourceHeight / height) * sourceWidth;
			for (int x = 0; x < width; x++) {
				data[y * width + x] = sourceData[row + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(data, width, height, true);
	}

	/**
	 * p per cent of value, rounded down.
	 */
	public static int percent(int value, int p) {
		return value * p / 100;
	}
}
