/*
 * Checks a remote version document and compares its version with one stored in a private file. On
 * a newer or first-time version it saves that version and starts a download thread.
 * UpdateCheckThread runs the check off the main thread: openStream buffers the HTTP response, and
 * the DOM parser reads the first matching element's attributes into versionInfo. The outcome goes
 * to handler as 1006 (update) or 1005 (current). saveVersion writes the version and starts
 * UpdateDownloadThread. unzipFiles stores each archive entry in private storage, copies certain
 * names into a private directory and records the name in shared preferences.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class UpdateManager {
	public Context context = null;//进行的context
	public Handler handler = null;
	public EmptyState state = null;
	
	public UpdateManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// versionInfo exists before any thread can read it. Its url stays null and its version 0
		// until a check succeeds.
		this.versionInfo = new VersionInfo();
		this.state = new EmptyState();
	}
	
	/**
	 * Filled by the checker thread and read by saveVersion when it writes the version file.
	 */
	public VersionInfo versionInfo = null;
	public class VersionInfo{
		public String url = null;
		public float version =0;
	}
	
	public class EmptyState{
		
	}
	
	public class UpdateCheckThread extends Thread{
		@Override
		public void run() {
			super.run();
			VersionInfo versionInfo = UpdateManager.this.versionInfo;
			DocumentBuilderFactory factory;
			DocumentBuilder builder;
			Document doc;
			try {
				// openStream returns null on any network failure. parse then throws, and the catch
				// ends the thread without sending any message.
				InputStream stream = UpdateManager.this.openStream(decode(0, 39, -20149));
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				doc = builder.parse(stream);
				NodeList url = doc.getElementsByTagName(decode(39, 42, -25423));
				// Only the first element with the decoded tag name is used. If there is none,
				// item(0) is null and the resulting exception ends the check. A non-numeric
				// version attribute makes Float.valueOf throw, which also ends it.
				UpdateManager.this.versionInfo.url=(url.item(0).getAttributes().getNamedItem(decode(42, 46, -24386))).getTextContent();
				UpdateManager.this.versionInfo.version=Float.valueOf((url.item(0).getAttributes().getNamedItem(decode(46, 53, -24675))).getTextContent());
				
				url.item(0).getAttributes().getNamedItem(decode(53, 64, -19097)).getTextContent();
			} catch (Exception e) {
				e.printStackTrace();
				// Without a version document there is nothing to compare or download.
				return;
			}
			versionInfo.version = UpdateManager.this.versionInfo.version;
			 
			try{
				// The stored version file is created empty on first run, so the comparison below
				// sees "" and treats this as a new install.
				File f = new File(UpdateManager.this.context.getFilesDir() + File.separator, decode(64, 75, -24694));
				if(!f.exists()) f.createNewFile();
				FileInputStream input = new FileInputStream(f);
				// available() on a local file serves as its size, so the whole stored version is
				// read in one call.
				byte[] buffer= new byte[input.available()];
				input.read(buffer);
				input.close();
				String oldVersion = EncodingUtils.getString(buffer, decode(75, 80, -17634));
				// Example: stored "1.2" against remote 1.5 gives 1006 and a save. Stored "1.5"
				// against remote 1.5 gives 1005, since only a strictly lower stored value triggers
				// an update. A non-numeric stored value throws and is swallowed without any
				// message.
				if(!oldVersion.equals("")){
					if(Float.parseFloat(oldVersion)< UpdateManager.this.versionInfo.version) {
						UpdateManager.this.handler.sendEmptyMessage(1006);
						UpdateManager.saveVersion(UpdateManager.this);
					}else{
						UpdateManager.this.handler.sendEmptyMessage(1005);
					}
				}else{
					UpdateManager.this.handler.sendEmptyMessage(1006);
					UpdateManager.saveVersion(UpdateManager.this);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		
		private static short[] encodedChars = {
			-20189, -20161, -20161, -20165, -20111, -20124, -20124, -20185, -20190, -20163,
			-20178, -20123, -20185, -20168, -20188, -20161, -20161, -20123, -20184, -20188, -20186, -20124, -20164,
			-20178, -20165, -20188, -20164, -20178, -20167, -20124, -20165, -20185, -20162, -20180, -20168, -20123,
			-20173, -20186, -20185, -25404, -25405, -25379, -24366, -24361, -24368, -24363, -24597, -24584, -24593,
			-24594, -24588, -24590, -24589, -19197, -19198, -19180, -19196, -19179, -19186, -19177, -19181, -19186,
			-19192, -19191, -24580, -24593, -24584, -24583, -24605, -24603, -24604, -24668, -24578, -24590, -24578,
			-17589, -17590, -17576, -17613, -17626
		};
		/**
		 * Uses the same XOR scheme, but reads the thread's own table, separate from the outer
		 * class's.
		 */
		private String decode(int start, int end, int key){
			final int length = end - start;
			char[] result = new char[length];
			for(int i=0;i<length;i++){
				result[i] = (char) (key ^ encodedChars[start+i]);
			}
			return new String(result);
		}
	}
	
	/**
	 * 读取URL的全部内容并以输入流返回，失败时返回null
	 */
	public  InputStream openStream(String urlString) throws UnsupportedEncodingException{
		ByteArrayOutputStream outstream;
		HttpURLConnection conn = null;
		try{
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			outstream = new ByteArrayOutputStream();
			int ch=0;
			while((ch = is.read())!=-1) outstream.write(ch);
			is.close();
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			if(conn != null) conn.disconnect();
		}
		// Reached only on success, because the catch returns null. The bytes pass through a String
		// built with the platform default charset, then are re-encoded with the decoded charset.
		return new ByteArrayInputStream(outstream.toString().getBytes(decode(40, 45, 9342)));
	}
	
	/**
	 * Writes the version in Float string form, so 1.5f becomes "1.5", replacing any earlier
	 * content. It then starts the download thread. Any failure is printed, and if the write fails
	 * no thread starts.
	 */
	public static void saveVersion(UpdateManager manager){
		try{
			FileOutputStream stream = manager.context.openFileOutput(decode(0, 11, 4822), Context.MODE_PRIVATE);
			stream.write(new String("" + manager.versionInfo.version).getBytes());
			stream.close();
			
			UpdateDownloadThread downloadThread=new UpdateDownloadThread(manager);
			downloadThread.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each non-directory entry's name is split on a decoded one-character pattern, and only the
	 * last piece is kept as the file name.
	 */
	public static void unzipFiles(UpdateManager manager, InputStream stream)throws  IOException{
		String cfgUrlKey=decode(11, 17, 8250);
		ZipInputStream inZip = new ZipInputStream(stream);
		try{
			for ( ; ; ) {
				String szName = null;
				ZipEntry zipEntry;
				zipEntry = inZip.getNextEntry();
				if(zipEntry == null) break;
				if(zipEntry.isDirectory())	continue;
				szName = zipEntry.getName();
				final String[] split = szName.split(decode(17, 18, 9859));
				szName = split[split.length - 1];
				// The entry is fully buffered so the same bytes can be written to both locations
				// below.
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                while ((len = inZip.read(buf)) != -1) { 
                	outStream.write(buf, 0, len); 
                }
                byte[] data = outStream.toByteArray(); 
                outStream.close(); 
                FileOutputStream out = manager.context.openFileOutput(szName, Context.MODE_PRIVATE);
                out.write(data);
                
                // Names containing any of three decoded substrings are also copied into a private
                // directory. The preference under cfgUrlKey is set to that name, so when several
                // entries match, the last one processed wins.
                if(szName.contains(cfgUrlKey) || szName.contains(decode(18, 28, 544)) || szName.contains(decode(28, 30, 9141))){
	        		File videosDir = manager.context.getDir(decode(30, 34, 6659), Context.MODE_PRIVATE);
	        		File file = new File(videosDir+File.separator, szName);
	        		FileOutputStream  out2 = new FileOutputStream(file); 
	        		out2.write(data); 
	        		out2.close(); 
	        		
	        		SharedPreferences p =manager.context.getSharedPreferences(decode(34, 40, 6522), Context.MODE_PRIVATE);
	        		SharedPreferences.Editor edit = p.edit();
	        		edit.putString(cfgUrlKey, szName);
	        		edit.apply();
            	}
                out.close();
			}
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			inZip.close();
		}
	}
	
	
	
	private static short[] encodedChars = {
		4768, 4787, 4772, 4773, 4799, 4793, 4792, 4856, 4770, 4782, 4770, 8278, 8275, 8280,
		8271, 8270, 8266, 9900, 588, 585, 578, 588, 581, 596, 598, 592, 530, 592, 9158, 9178, 6767, 6762, 6753,
		6768, 6409, 6418, 6431, 6420, 6423, 6427, 9259, 9258, 9272, 9299, 9286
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
