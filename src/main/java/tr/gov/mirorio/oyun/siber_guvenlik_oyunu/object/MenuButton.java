/*
 * Menu button that stores its images, position and text size and animates a press effect. Each
 * update call steps count up toward countMAX while isClicked is true and back down to 0 while it
 * is false. extendsXY scales the image and text, changeColor brightens the pixels, and a null type
 * does both with double horizontal growth. The scaling modes move the top-left corner so the
 * enlarged image stays centred on the original spot. getImage returns buttonImageDown, the current
 * animated frame.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Bitmap;

public class MenuButton {
    /**
     * Current top-left corner; update recomputes it in the scaling modes, while originalLeft and
     * originalTop stay fixed.
     */
    private float left;
    private float top;
    private float originalLeft, originalTop;
    public Bitmap buttonImageNormal;
    public Bitmap buttonImageDown;
    /**
     * Alternate image that changeImage swaps in; in null-type mode update overwrites it with each
     * scaled frame.
     */
    public Bitmap buttonSecondImage;

    public ButtonState state = null;
    public ButtonScreen screen = null;
    /**
     * Both constructors overwrite this default; a null type is accepted and selects the combined
     * scale-and-colour mode.
     */
    public buttonType type = buttonType.extendsXY;
    public boolean isClicked = false;
    /**
     * Scale added per count step: at countMAX 10 the image is 1.1 times its size, or 1.2 times as
     * wide in null mode.
     */
    public float growingRate = 0.01f;
    public float textSize = 0f;
    public float originalTextSize = 0f;
    /**
     * Amount added to each colour channel per count step; at count 10 each channel rises by 40.
     */
    public int colorChangeRate = 4;
    public int count = 0;
    public int countMAX = 10;
    public Boolean buttonReleased = false;
    public String name = "";
    public enum buttonType {
        extendsXY, changeColor
    }

    /**
     * Has no constants, so the state argument can only be null.
     */
    public enum ButtonState {

    }

    public enum ButtonScreen {
        GameScreen
    }


    /**
     * When buttonSecondImage is null the main image is reused, so changeImage then swaps the image
     * with itself.
     */
    public MenuButton(String name, float textSize, Bitmap buttonImage, Bitmap buttonSecondImage, buttonType type, float posX, float posY, ButtonScreen screen, ButtonState state) {
        this.name = name;
        this.buttonImageNormal = buttonImage;
        this.buttonImageDown = buttonImage;
        this.left = posX;
        this.top = posY;
        this.originalLeft = posX;
        this.originalTop = posY;
        this.type = type;
        if (buttonSecondImage != null) {
            this.buttonSecondImage = buttonSecondImage;
        } else {
            this.buttonSecondImage = buttonImage;
        }
        this.state = state;
        this.screen = screen;
        this.textSize = textSize;
        this.originalTextSize = textSize;
    }

    public MenuButton(String name, float textSize, Bitmap buttonImage, buttonType type, float posX, float posY, ButtonScreen screen, ButtonState state) {
        this.name = name;
        this.buttonImageNormal = buttonImage;
        this.buttonImageDown = buttonImage;
        this.buttonSecondImage = buttonImage;
        this.left = posX;
        this.top = posY;
        this.originalLeft = posX;
        this.originalTop = posY;
        this.type = type;
        this.state = state;
        this.screen = screen;
        this.textSize = textSize;
        this.originalTextSize = textSize;
    }


    /**
     * Returns the animated frame rather than the base image, so getWidth and getHeight report the
     * current scaled size.
     */
    public Bitmap getImage() {
            return buttonImageDown;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * The old second image becomes both the normal and current image, and the old normal one
     * becomes the second, so two calls restore the start. Any scaled or tinted frame is dropped
     * until the next update.
     */
    public void changeImage() {
        Bitmap button_temp = buttonSecondImage;
        buttonSecondImage = buttonImageNormal;
        buttonImageNormal = buttonImageDown = button_temp;
    }

    public int getWidth() {
        return getImage().getWidth();
    }

    public int getHeight() {
        return getImage().getHeight();

    }

    public float getX() {
        return left;
    }

    public float getY() {
        return top;
    }

    public float getOriginalX() {
        return originalLeft;
    }

    public float getOriginalY() {
        return originalTop;
    }

    /**
     * Builds a brightened copy into buttonImageDown. The source is the normal image when type is
     * set and buttonSecondImage when it is null; update sets that to the scaled frame first.
     */
    public void changeColor() {
        int bW = 0, bH = 0;
        int[] bitMapPix = null;
        if (type != null) {
            bW = buttonImageNormal.getWidth();
            bH = buttonImageNormal.getHeight();
            bitMapPix = new int[bW * bH];
            buttonImageNormal.getPixels(bitMapPix, 0, bW, 0, 0, bW, bH);
        } else {
            bW = buttonSecondImage.getWidth();
            bH = buttonSecondImage.getHeight();
            bitMapPix = new int[bW * bH];
            buttonSecondImage.getPixels(bitMapPix, 0, bW, 0, 0, bW, bH);
        }
        for (int y = 0; y < bH; y++) {
            for (int x = 0; x < bW; x++) {
                int index = y * bW + x;


                int R = (bitMapPix[index] >> 16) & 0xff;
                int G = (bitMapPix[index] >> 8) & 0xff;
                int B = bitMapPix[index] & 0xff;

                // Only pixels whose three channels are all non-zero are brightened; black, or a
                // colour with any zero channel such as pure red, is left unchanged.
                if (!(R == 0) && !(G == 0) && !(B == 0)) {
                    // Example: count 5 adds 20, so R = 200 becomes 220, while R = 250 would reach
                    // 270 and is clamped to 255.
                    R += count * colorChangeRate;
                    if (R > 255) {
                        R = 255;
                    }

                    G += count * colorChangeRate;
                    if (G > 255) {
                        G = 255;
                    }

                    B += count * colorChangeRate;
                    if (B > 255) {
                        B = 255;
                    }

                    // Changed pixels are written fully opaque, whatever their alpha was.
                    bitMapPix[index] = 0xff000000 | (R << 16) | (G << 8) | B;

                }
            }
        }

        Bitmap bmOut = null;
        if (type != null) {
            // A mutable copy with the same config is needed so setPixels can write to it; the
            // source bitmap is left as it was.
            bmOut = buttonImageNormal.copy(buttonImageNormal.getConfig(), true);
        } else {
            bmOut = buttonSecondImage.copy(buttonSecondImage.getConfig(), true);
        }

        bmOut.setPixels(bitMapPix, 0, bW, 0, 0, bW, bH);

        buttonImageDown = bmOut;
    }


    public void update() {
        if (type == buttonType.extendsXY) {

            if (isClicked && count < countMAX) {
                count++;
                // Example: a 200 by 80 image at count 3 scales by 1.03 to 206 by 82, since 82.4 is
                // truncated.
                buttonImageDown = Bitmap.createScaledBitmap(buttonImageNormal, (int) (buttonImageNormal.getWidth() * (growingRate * count + 1)), (int) (buttonImageNormal.getHeight() * (growingRate * count + 1)), false);
                if (count == countMAX) {
                    buttonImageDown = Bitmap.createScaledBitmap(buttonImageNormal, (int) (buttonImageNormal.getWidth() * (growingRate * count + 1)), (int) (buttonImageNormal.getHeight() * (growingRate * count + 1)), false);
                }
                textSize = originalTextSize * (growingRate * count + 1);
            }
            // The button shrinks one step per call; reaching count 0 restores the exact original
            // bitmap and text size, so no rounding is left over.
            if (!isClicked && count > 0) {
                count--;
                buttonImageDown = Bitmap.createScaledBitmap(buttonImageNormal, (int) (buttonImageNormal.getWidth() * (growingRate * count + 1)), (int) (buttonImageNormal.getHeight() * (growingRate * count + 1)), false);
                textSize = originalTextSize * (growingRate * count + 1);

            }
            if (!isClicked && count == 0) {
                buttonImageDown = buttonImageNormal;
                textSize = originalTextSize;

            }

            // Centres the growth: with width 200 at count 10 the image is 220 wide, (220 - 200) /
            // 2 = 10, so left = originalLeft - 10.
            left = originalLeft - ((buttonImageNormal.getWidth() * (growingRate * count + 1) - buttonImageNormal.getWidth()) / 2f);
            top = originalTop - ((buttonImageNormal.getHeight() * (growingRate * count + 1) - buttonImageNormal.getHeight()) / 2f);
        } else if (type == buttonType.changeColor) {
            // Only colour changes in this mode, so left and top stay at their original values.
            if (isClicked && count < countMAX) {
                count++;
                changeColor();
            }
            if (!isClicked && count > 0) {
                count--;
                changeColor();
            }
            if (!isClicked && count == 0) {
                buttonImageDown = buttonImageNormal;

            }

        } else if (type == null) {
            if (isClicked && count < countMAX) {
                count++;

                // Width uses twice the rate: at count 10 the frame is 1.2 times as wide and 1.1
                // times as tall.
                buttonImageDown = Bitmap.createScaledBitmap(buttonImageNormal, (int) (buttonImageNormal.getWidth() * (growingRate * count * 2 + 1)), (int) (buttonImageNormal.getHeight() * (growingRate * count + 1)), false);
                if (count == countMAX) {
                    buttonImageDown = Bitmap.createScaledBitmap(buttonImageNormal, (int) (buttonImageNormal.getWidth() * (growingRate * count * 2 + 1)), (int) (buttonImageNormal.getHeight() * (growingRate * count + 1)), false);
                }
                // The scaled frame becomes the source that changeColor reads in this mode, so the
                // tint is applied to the stretched image.
                buttonSecondImage = buttonImageDown;
                changeColor();
                textSize = originalTextSize * (growingRate * count + 1);
            }
            if (!isClicked && count > 0) {
                // This frame is scaled with count before it is decremented, while textSize below
                // uses the decremented value.
                buttonImageDown = Bitmap.createScaledBitmap(buttonImageNormal, (int) (buttonImageNormal.getWidth() * (growingRate * count * 2 + 1)), (int) (buttonImageNormal.getHeight() * (growingRate * count + 1)), false);

                count--;

                buttonSecondImage = buttonImageDown;

                changeColor();
                textSize = originalTextSize * (growingRate * count + 1);
            }
            if (!isClicked && count == 0) {

                buttonSecondImage = buttonImageDown = buttonImageNormal;

                textSize = originalTextSize;

            }

            // The horizontal offset uses the doubled rate so the wider frame stays centred.
            left = originalLeft - ((buttonImageNormal.getWidth() * (growingRate * count * 2 + 1) - buttonImageNormal.getWidth()) / 2f);
            top = originalTop - ((buttonImageNormal.getHeight() * (growingRate * count + 1) - buttonImageNormal.getHeight()) / 2f);
        }

    }


}
