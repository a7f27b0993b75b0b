/*
 * Carries one response body as text; HttpQry.send fills message.
 */
package ll.formwork.tcpip;

/**
 * 服务器返回的内容
 */
public class Jresp {
	public String message;
}
