/*
 * Runs the MIDlet lifecycle and the background music. On the first startApp call it sets a static
 * flag, fills a config Hashtable and calls showAtStart on VSERV_BCI_CLASS_000. A later startApp
 * call runs VSERV_BCI_orgApp_Start_001, which builds and shows the PuzzleCanvas only once.
 * startMusic and stopMusic share the static musicPlayer. startMusic uses the instance that
 * VSERV_BCI_orgApp_Start_001 records.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class BlitzMIDlet extends MIDlet implements PlayerListener{

	private static  Display display;
	private static PuzzleCanvas  canvas;
	private static Player musicPlayer;
	static Hashtable vservConfigHashTable;
	private static BlitzMIDlet instance;
	static boolean isStartInstanceRunning = false;
	
	public final void destroyApp(boolean unconditional) {
		
	}

	public final void pauseApp() {
		
	}
	
	public final void VSERV_BCI_orgApp_Start_001(){

		try{
			instance=this; 
			// Once display is set, later calls return here, so the canvas is created and
			// initialised just once.
			if(display!=null) {
				return;
		}else{
			display = Display.getDisplay(this);
			canvas=new PuzzleCanvas(this);
			canvas.setFullScreenMode(true);
			canvas.init();
			display.setCurrent(canvas);
			canvas.run();
		}
		}catch(Exception e){
			System.out.println("start up exception." + e);
		}	
	}

	

	public static void startMusic(){
		try {
			
			// Returns early if a player is already playing, so repeated calls do not restart the
			// track.
			if ((musicPlayer != null) && (musicPlayer.getState() == Player.STARTED)) {
				return;
			}
			// One that has stopped is released before the new one is made.
			stopMusic();
			
			// instance is set only in VSERV_BCI_orgApp_Start_001, so that method must have run
			// before this call.
			InputStream is = instance.getClass().getResourceAsStream("/back.MID");
			musicPlayer = Manager.createPlayer(is,  "audio/midi");
			musicPlayer.realize();
			musicPlayer.prefetch();
			musicPlayer.addPlayerListener(instance);
			// A loop count of -1 makes the MIDI track repeat indefinitely.
			musicPlayer.setLoopCount(-1);
			VolumeControl vc = (VolumeControl) musicPlayer.getControl("VolumeControl");
			if(vc != null) {
				// 100 is the top of the VolumeControl range, which runs from 0 to 100.
				vc.setLevel(100);
			}
			musicPlayer.start();

		} catch (Exception ex) {
			try {
				musicPlayer.close();
			} catch (Exception e) {	}
		} 

	}

	public static void stopMusic(){
		if(musicPlayer!=null){
		try{musicPlayer.stop();}catch(Exception e){		}
		try{musicPlayer.deallocate();}catch(Exception e){		}
		try{musicPlayer.close();}catch(Exception e){		}
		musicPlayer=null;
		}
	}

	public final void playerUpdate(Player player, String event, Object eventData) {
		
	}

	public static boolean loadSoundOptions() {

		RecordStore rs = null;
		try {
			// Passing false means a missing store is not created; the exception that follows is
			// caught below.
			rs = RecordStore.openRecordStore("sndOpt", false);
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			while (re.hasNextElement()) {
				byte[] raw = rs.getRecord(re.nextRecordId());
				DataInputStream istream = new DataInputStream(new ByteArrayInputStream(raw));
				// Each record's UTF string is read but not kept, so the method's return value does
				// not depend on the records.
				istream.readUTF();
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Exception --------"+e);
		}
		
		return false;
	}
	public void VSERV_BCI_orgApp_Start_000() {
	}
	

	protected void startApp() {
		// The flag sends every call after the first straight to canvas setup.
		if(isStartInstanceRunning){
			VSERV_BCI_orgApp_Start_001();
			return;
		}
		isStartInstanceRunning = true;
	
		/**Adserv code start*/
		//this for AD on start 
		vservConfigHashTable= new Hashtable();		
		vservConfigHashTable.put("showAt", "both");
		
		vservConfigHashTable.put("appId_start","YOUR_APP_ID");
		
		vservConfigHashTable.put("categoryId", "23");
		
		vservConfigHashTable.put("viewMandatory_start", "true");

		new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
		/**Adserv code End*/

	}
	
}
