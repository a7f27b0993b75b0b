/*
 * Produces a new blurred ARGB_8888 copy of src by box-averaging each channel separately; src is
 * left unchanged.
 */
package ll.formwork.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：对每个像素取 (2*radius+1) 见方内的平均色。
 */
public class Blur {
	public static Bitmap fastblur(Context context, Bitmap src, int radius) {
		int w = src.getWidth(), h = src.getHeight();
		// Two arrays, so each average reads only original pixels and never already-blurred ones.
		int[] in = new int[w * h], out = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped to the image, so n counts only real pixels: radius 1 gives
				// n = 9 inside but 4 at a corner. Radius 0 copies the image; a negative radius
				// leaves n = 0 and the division throws.
				for (int yy = Math.max(0, y - radius); yy <= Math.min(h - 1, y + radius); yy++) {
					for (int xx = Math.max(0, x - radius); xx <= Math.min(w - 1, x + radius); xx++) {
						int c = in[yy * w + xx];
						a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
					}
				}
				out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}
}
