/*
 * Holds one bitmap; grabImage ignores row and column and returns it whole.
 */
package engine;

import android.graphics.Bitmap;

public class SpriteSheet {

	private Bitmap image;
	private int width;
	private int height;
	
	public SpriteSheet(Bitmap image) {
		this.image = image;
	}
	
	public Bitmap grabImage(int row, int col)
	{
		return image;
	}
	
}
