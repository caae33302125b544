/*
 * Fetches a remote text resource over HTTP and writes text to a local file, reporting results
 * through an Android Handler. fetchText is static and blocking, with 10-second connect and read
 * timeouts, so it belongs off the main thread. writeFile reports each failure as a message with
 * what 6 carrying a decoded text, and reports success as an empty message with the caller's
 * successWhat code. Both go to the handler given to the constructor.
 */
package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TextFileHelper {
	public Handler handler = null;
	
	public TextFileHelper(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 通过远程URL读取内容信息，如配置文档
	 */
	public static String fetchText(String urlString, Context helpContext) throws IOException{
		URL url = new URL(urlString);  
		HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
		// The request method and charset names are decoded from encodedChars rather than written
		// as literals.
		httpConnection.setRequestMethod(decode(0, 3, 2205));
		httpConnection.setConnectTimeout(10000);
		httpConnection.setReadTimeout(10000);
		try{
			InputStream in = httpConnection.getInputStream();
			ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
		    byte[] buf = new byte[1024];
		    int length = -1;
		    // Reads in 1024-byte chunks into memory until end of stream, so the whole body is held
		    // before it becomes a String.
		    while((length = in.read(buf)) != -1){
		    	dataOut.write(buf, 0, length);
		    }
		    in.close();
		    dataOut.close();
		    buf = dataOut.toByteArray();
		    return new String(buf, decode(3, 8, 7534));  
		}finally{
			httpConnection.disconnect();
		}
	}

	/**
	 * Sends to whatever handler is passed in; writeFile passes its own field. A null handler
	 * throws NullPointerException.
	 */
	public final void sendResult(Handler handler, String msg){
		Message message = new Message();
		message.what = 6;
		message.obj = msg;
		handler.sendMessage(message);
	}
	
	/**
	 * 利用Handler发送成功消息
	 */
	public void writeFile(File f, String text, int successWhat){
		BufferedWriter writer;
		try{
			// Opening the stream creates or truncates f. Each failure branch sends its own decoded
			// message and returns without the success message.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), decode(8, 13, 4975)));
		}catch(UnsupportedEncodingException e1){
			e1.printStackTrace();
			sendResult(handler,decode(53, 75, 2374));
			return;
		}catch(FileNotFoundException e1){
			e1.printStackTrace();
			sendResult(handler,decode(39, 53, 1455));
			return;
		}
		
		try {
			writer.write(text);
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
			sendResult(handler,decode(13, 39, 6381));			
			return;
		}finally{
			try{
				writer.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		// Reached only when no branch above returned early.
		handler.sendEmptyMessage(successWhat);
	}
	
	
	
	private static short[] encodedChars = {
		2266, 2264, 2249, 7483, 7482, 7464, 7491, 7510, 4922, 4923, 4905, 4930, 4951, 6335,
		6280, 6284, 6281, 6349, 6274, 6303, 6349, 6330, 6303, 6276, 6297, 6280, 6303, 6349, 6312, 6293, 6286, 6280,
		6301, 6297, 6276, 6274, 6275, 6349, 6348, 1513, 1478, 1475, 1482, 1423, 1505, 1472, 1499, 1423, 1513, 1478,
		1473, 1483, 1422, 2323, 2344, 2357, 2355, 2358, 2358, 2345, 2356, 2354, 2339, 2338, 2406, 2307, 2344, 2341,
		2345, 2338, 2351, 2344, 2337, 2406, 2407
	};
	private static String decode(int start, int end, int key){
		final int length = end - start;
		char[] result = new char[length];
		for(int i=0;i<length;i++){
			result[i] = (char) (key ^ encodedChars[start+i]);
		}
		return new String(result);
	}
}
