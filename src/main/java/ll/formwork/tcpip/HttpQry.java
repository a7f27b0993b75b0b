/*
 * Describes one HTTP call and runs it: send opens the URL built by fullUrl with the stored method,
 * requires status 200, and returns the whole body decoded as UTF-8 in a Jresp.
 */
package ll.formwork.tcpip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 一次请求：方法、请求码、地址和参数（作为查询参数发送）。
 */
public class HttpQry {
	public final String method;
	public final int requestCode;
	public final String url;
	/**
	 * Stored by reference, so changing the map before send changes the URL that gets built.
	 */
	public final Map<String, Object> params;

	public HttpQry(String method, int requestCode, String url, Map<String, Object> params) {
		this.method = method;
		this.requestCode = requestCode;
		this.url = url;
		this.params = params;
	}

	/** 地址加上参数 */
	String fullUrl() throws IOException {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/** 发送请求，返回响应内容 */
	Jresp send() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl()).openConnection();
		conn.setRequestMethod(method);
		// Waits up to 10 s to connect and 20 s per read; a timeout throws, which LLAsyTask treats
		// as failure.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			Jresp jresp = new Jresp();
			jresp.message = out.toString("UTF-8");
			return jresp;
		} finally {
			conn.disconnect();
		}
	}
}
