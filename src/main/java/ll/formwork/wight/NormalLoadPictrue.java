/*
 * Downloads an image on a new thread and shows a blurred copy in an ImageView. getPicture stores
 * the target fields and starts a thread running runnable, which reads the HTTP body into picByte
 * and sends message 1 to handle. handle, on the Looper of the thread that created this object,
 * decodes the bytes, passes them to Blur.fastblur with the value 5 and sets the result. The fields
 * are shared by the two threads, and each call overwrites them.
 */
package ll.formwork.wight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ll.formwork.util.Blur;

public class NormalLoadPictrue {
	private String uri;
	private ImageView imageView;
	private byte[] picByte;
	private Context context;

	/**
	 * Bound to the Looper of the thread that constructs this object, so that thread needs a
	 * Looper, and setImageBitmap runs there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("ljl", "----handleMessage----" + picByte.length);
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (picByte != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
					Bitmap newbitmap=Blur.fastblur(context, bitmap, 5); 
					imageView.setImageBitmap(newbitmap);
				}
			}
		}
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				Log.d("ljl", "---------------------");
				URL url = new URL(uri);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				// Only a 10-second read timeout is set. A non-200 response sends no message, so
				// the image stays unchanged; an IOException is printed with the same result.
				conn.setReadTimeout(10000);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream fis = conn.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] bytes = new byte[1024];
					int length = 0;
					// Copies the body in 1024-byte chunks until read returns -1.
					while ((length = fis.read(bytes)) != -1) {
						bos.write(bytes, 0, length);
					}
					picByte = bos.toByteArray();
					bos.close();
					fis.close();

					Message message = new Message();
					message.what = 1;
					handle.sendMessage(message);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	};
	/**
	 * Starts a new thread on every call; uri and imageView are overwritten even if an earlier
	 * download is still running.
	 */
	public void getPicture(String uri, ImageView imageView,Context context) {
		this.uri = uri;
		this.imageView = imageView;
		new Thread(runnable).start();
		this.context=context;
	}

}
