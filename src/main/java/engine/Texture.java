/*
 * Loads the game's bitmaps in its constructor via Screen.getImage, rescaling most to fixed pixel
 * sizes, and exposes them as public fields for drawing code to read. The loads run in order inside
 * one try block.
 */
package engine;

import android.graphics.Bitmap;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;

public class Texture {

	public Bitmap boy_sheet = null;
	public Bitmap girl_sheet = null;
	public Bitmap question_station = null;
	public Bitmap ground_sheet = null;
	public Bitmap puzzle = null;
	/**
	 * Allocated with null entries; the constructor never fills them.
	 */
	public Bitmap[] puzzle_pieces = new Bitmap[9];
	public Bitmap[] player = new Bitmap[8];
	public Bitmap block_medium;
	public Bitmap block_small;
	public Bitmap block_large;
	public Bitmap coin_sheet;
	public Bitmap coin;

	public Bitmap bonus_door;
	public SpriteSheet ps;


	public Texture()
	{
		try {
			block_medium = Screen.getImage(R.drawable.block_medium);
			block_small = Screen.getImage(R.drawable.block_small);
			block_large = Screen.getImage(R.drawable.block_large);

			puzzle = Screen.getImage(R.drawable.piece);
			puzzle = Bitmap.createScaledBitmap(puzzle, 100, 100, true);

			bonus_door = Screen.getImage(R.drawable.bonus_door);
			
			coin_sheet = Screen.getImage(R.drawable.coins);
			coin_sheet = Bitmap.createScaledBitmap(coin_sheet, 500, 100, true);
			coin = Screen.getImage(R.drawable.coin);
			coin = Bitmap.createScaledBitmap(coin, 100, 100, true);
			
			boy_sheet = Screen.getImage(R.drawable.boy_player);
			// Resized to 839 by 130 pixels; girl_sheet gets the same size.
			boy_sheet = Bitmap.createScaledBitmap(boy_sheet, 839, 130, true);
			
			girl_sheet = Screen.getImage(R.drawable.girl_player);
			girl_sheet = Bitmap.createScaledBitmap(girl_sheet, 839, 130, true);
			
			// The station image is not scaled.
			question_station = Screen.getImage(R.drawable.question_station);
			
		}catch(Exception e){
			// Any failure skips the remaining loads, so those fields stay null while earlier ones
			// keep their bitmaps.
			e.printStackTrace();
		}
	}

}
